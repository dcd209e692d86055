/*
 * Stand-in for mobile-ffmpeg's StatisticsCallback (README, "Stand-ins").
 */
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
