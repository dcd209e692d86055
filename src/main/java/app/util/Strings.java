package app.util;

/**
 * String building shared by the screens.
 */
public final class Strings {
    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }

    /** The builder's text followed by the current time in milliseconds, e.g. EXTRACT_1700000000000. */
    public static String timestamped(StringBuilder prefix) {
        return prefix.append(System.currentTimeMillis()).toString();
    }
}
