/* Stand-in for the maker's common library logger (stubs/: not served by any registry); writes to android.util.Log. */
package com.pelnemex.wxcastcommonlib.logger;

import android.util.Log;

public final class WXCastLog {
    private WXCastLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(Throwable throwable, String msg) {
        Log.e("WXCastLog", msg, throwable);
    }
}
