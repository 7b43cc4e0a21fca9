/*
 * Routes all debug messages through the Logger library's debug level.
 */
package com.torbetix.brickie.util;

import com.orhanobut.logger.Logger;

public class LogUtils {
    public static void debug(String msg) {
        Logger.d(msg);
    }
}
