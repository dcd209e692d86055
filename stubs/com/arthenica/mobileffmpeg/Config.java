/*
 * Stand-in for mobile-ffmpeg's Config (README, "Stand-ins"): the settings the app gives are kept,
 * statistics go to the registered callback, and the last run's output is logged on request.
 */
package com.arthenica.mobileffmpeg;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;

    static volatile StatisticsCallback statisticsCallback;
    static volatile Statistics lastStatistics;
    static volatile String lastCommandOutput = "";
    static final List<Signal> ignoredSignals = new ArrayList<>();
    static Level logLevel;

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    public static void resetStatistics() {
        lastStatistics = null;
    }

    public static void printLastCommandOutput(int logPriority) {
        Log.println(logPriority, "mobile-ffmpeg", lastCommandOutput);
    }

    public static List<String> getSupportedCameraIds(Context context) {
        try {
            return Arrays.asList(context.getSystemService(CameraManager.class).getCameraIdList());
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public static void ignoreSignal(Signal signal) {
        ignoredSignals.add(signal);
    }

    public static void setLogLevel(Level level) {
        logLevel = level;
    }

    /** Hands a sample to the callback; an exception it throws is logged and the run goes on. */
    static void statistics(Statistics statistics) {
        lastStatistics = statistics;
        StatisticsCallback callback = statisticsCallback;
        if (callback != null) {
            try {
                callback.apply(statistics);
            } catch (Exception e) {
                Log.e("mobile-ffmpeg", "Exception thrown inside statistics callback.", e);
            }
        }
    }
}
