package com.yalantis.gallery.utils;

/**
 * Stand-in for the analytics service: a tracked screen is only recorded in the log.
 */
public class Analytics {

    public static void trackScreen(String screenName) {
        // The tests look for "screen: " plus the name under the "Analytics" tag.
        Logger.log(Analytics.class, "screen: " + screenName);
    }
}
