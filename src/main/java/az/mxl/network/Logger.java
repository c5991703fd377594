/*
 * Wraps the android.util.Log warn and error calls so they emit only while NetworkManager's debug
 * flag is on; the one-argument forms use the tag "NetWork".
 */
package az.mxl.network;

import android.util.Log;

public class Logger {
    public static void warn(final String message) {
        Logger.warn("NetWork", message);
    }

    protected static void warn(String tag, String message) {
        if (NetworkManager.isDebug()) {
            Log.w(tag, message);
        }
    }

    public static void error(final String message) {
        Logger.error("NetWork", message);
    }

    protected static void error(String tag, String message) {
        if (NetworkManager.isDebug()) {
            Log.e(tag, message);
        }
    }
}
