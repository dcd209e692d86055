/*
 * Dispatches process lifecycle events to AppOpenManager: ON_START calls onStart and then
 * onAppForegrounded, ON_STOP calls onAppBackgrounded, and every other event does nothing.
 */
package com.alrerel.converter.Activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager appOpenManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Calls for ON_ANY are ignored, as AppOpenManager has no ON_ANY handler.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With a logger, each method runs only when logger.approveCall returns true for its
            // name; without one, every matching method runs.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                this.appOpenManager.onStart();
            }
            if (!hasLogger || logger.approveCall("onAppForegrounded", 1)) {
                this.appOpenManager.onAppForegrounded();
            }
        } else if (event == Lifecycle.Event.ON_STOP && (!hasLogger || logger.approveCall("onAppBackgrounded", 1))) {
            this.appOpenManager.onAppBackgrounded();
        }
    }
}
