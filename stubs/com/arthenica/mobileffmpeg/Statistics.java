/*
 * Stand-in for mobile-ffmpeg's Statistics (README, "Stand-ins"): one progress sample of a run.
 */
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final int time;

    public Statistics(int time) {
        this.time = time;
    }

    /** Output time written so far, in milliseconds. */
    public int getTime() {
        return time;
    }
}
