/*
 * Stand-in for mobile-ffmpeg's Signal (README, "Stand-ins").
 */
package com.arthenica.mobileffmpeg;

public enum Signal {
    SIGXCPU
}
