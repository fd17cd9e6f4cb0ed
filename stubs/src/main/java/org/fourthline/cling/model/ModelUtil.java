/* Stand-in for Cling 2.x's ModelUtil time helpers (stubs/: not the real library). */
package org.fourthline.cling.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModelUtil {
    private static final Pattern TIME = Pattern.compile("(\\d+):(\\d{2}):(\\d{2})(\\.\\d*)?");

    private ModelUtil() {
    }

    // "H+:MM:SS[.fraction]" to seconds; null, empty or NOT_IMPLEMENTED give 0.
    public static long fromTimeString(String s) {
        if (s == null || s.isEmpty() || s.equals("NOT_IMPLEMENTED")) {
            return 0;
        }
        Matcher m = TIME.matcher(s);
        if (!m.matches()) {
            throw new IllegalArgumentException("Can't parse time string: " + s);
        }
        try {
            return Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60 + Long.parseLong(m.group(3));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Can't parse time string: " + s, e);
        }
    }

    public static String toTimeString(long seconds) {
        return String.format(java.util.Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }
}
