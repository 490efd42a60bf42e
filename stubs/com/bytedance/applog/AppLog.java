/*
 * Stand-in for ByteDance AppLog (an ad-attribution service, not rebuilt): it sends nothing and
 * logs, under the tag "AppLog", what it is given.
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public final class AppLog {
    private static boolean encryptAndCompress;

    private AppLog() {
    }

    public static void setEncryptAndCompress(boolean enable) {
        encryptAndCompress = enable;
    }

    public static void init(Context context, InitConfig config) {
        Log.i("AppLog", "init " + config + " encryptAndCompress=" + encryptAndCompress);
    }

    public static void setUserUniqueID(String id) {
        Log.i("AppLog", "setUserUniqueID " + id);
    }
}
