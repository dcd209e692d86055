/*
 * Stand-in for mobile-ffmpeg's ExecuteCallback (README, "Stand-ins").
 */
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
