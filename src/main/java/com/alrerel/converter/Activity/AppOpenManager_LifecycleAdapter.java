package com.alrerel.converter.Activity;

import c.p.f_2;
import c.p.g_2;
import c.p.l;
import c.p.q;

public class AppOpenManager_LifecycleAdapter implements f_2 {
    public final AppOpenManager appOpenManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void a(l owner, g_2.a event, boolean onAny, q logger) {
        boolean hasLogger = logger != null;
        // Calls flagged onAny dispatch nothing here.
        if (onAny) {
            return;
        }
        if (event == g_2.a.ON_START) {
            // With a logger, each method runs only when logger.a returns true for its name;
            // without one, every matching method runs.
            if (!hasLogger || logger.a("onStart", 1)) {
                this.appOpenManager.onStart();
            }
            if (!hasLogger || logger.a("onAppForegrounded", 1)) {
                this.appOpenManager.onAppForegrounded();
            }
        } else if (event == g_2.a.ON_STOP && (!hasLogger || logger.a("onAppBackgrounded", 1))) {
            this.appOpenManager.onAppBackgrounded();
        }
    }
}
