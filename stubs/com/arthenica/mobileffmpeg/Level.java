/*
 * Stand-in for mobile-ffmpeg's log Level (README, "Stand-ins").
 */
package com.arthenica.mobileffmpeg;

public enum Level {
    AV_LOG_DEBUG
}
