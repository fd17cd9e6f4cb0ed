package com.pelnemex.dlnasender;

/**
 * Starts the log lines and thread names that callers build with append.
 */
public final class LogPrefixer {

    private LogPrefixer() {
    }

    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }
}
