/*
 * Stand-in for mobile-ffmpeg's FFmpeg (README, "Stand-ins"): every command runs as
 * "ffmpeg -nostdin <arguments>" with Debian's ffmpeg program. Its exit code is the return code,
 * and the "time=" of its progress lines becomes the statistics.
 */
package com.arthenica.mobileffmpeg;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpeg {
    private static final AtomicLong executionIds = new AtomicLong(3000);
    private static final Map<Long, Process> running = new ConcurrentHashMap<>();
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    /** Starts the command and returns its execution id; the callback gets the return code. */
    public static long executeAsync(String[] arguments, ExecuteCallback callback) {
        long executionId = executionIds.incrementAndGet();
        Process process = start(executionId, arguments);
        new Thread(() -> callback.apply(executionId, finish(executionId, process)), "ffmpeg-" + executionId).start();
        return executionId;
    }

    /** Runs the command and returns its return code. */
    public static int execute(String[] arguments) {
        long executionId = executionIds.incrementAndGet();
        return finish(executionId, start(executionId, arguments));
    }

    public static void cancel(long executionId) {
        Process process = running.get(executionId);
        if (process != null) {
            process.destroy();
        }
    }

    public static void cancel() {
        for (Process process : running.values()) {
            process.destroy();
        }
    }

    private static Process start(long executionId, String[] arguments) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin"));
        command.addAll(Arrays.asList(arguments));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            running.put(executionId, process);
            return process;
        } catch (IOException e) {
            throw new IllegalStateException("ffmpeg could not be started", e);
        }
    }

    private static int finish(long executionId, Process process) {
        StringBuilder output = new StringBuilder();
        StringBuilder line = new StringBuilder();
        try (Reader reader = new InputStreamReader(process.getInputStream())) {
            int c;
            while ((c = reader.read()) != -1) {
                output.append((char) c);
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                Matcher time = TIME.matcher(line);
                if (time.find()) {
                    double seconds = Integer.parseInt(time.group(1)) * 3600 + Integer.parseInt(time.group(2)) * 60 + Double.parseDouble(time.group(3));
                    // Each sample carries only the output time, unlike mobile-ffmpeg, whose
                    // Statistics also report frame number, fps, quality, size, bitrate and speed.
                    Config.statistics(new Statistics((int) Math.round(seconds * 1000)));
                }
                line.setLength(0);
            }
            return process.waitFor();
        } catch (IOException | InterruptedException e) {
            process.destroy();
            return 1;
        } finally {
            running.remove(executionId);
            Config.lastCommandOutput = output.toString();
        }
    }
}
