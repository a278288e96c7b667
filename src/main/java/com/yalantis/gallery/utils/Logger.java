package com.yalantis.gallery.utils;

import android.util.Log;

/**
 * Writes a message to the Android log under the class's simple name.
 */
public class Logger {

    public static void log(Class<?> source, String message) {
        // Logged at debug level. Logging from Analytics produces the tag "Analytics".
        Log.d(source.getSimpleName(), message);
    }
}
