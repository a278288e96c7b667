package com.yalantis.gallery.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Reads the activity's display and gives the layout config that suits it.
 */
public class DisplayInfo {

    private final Config config;

    public DisplayInfo(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Using the smaller side makes this independent of orientation. 1536x2048 px at density 2
        // gives 768 dp.
        float smallestWidthDp = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;
        // a large display (smallest width 600 dp and up) lists the categories in two columns
        config = new Config(smallestWidthDp >= 600 ? 2 : 0);
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {

        private final int columnsCount;

        /**
         * Only the enclosing class creates configs.
         */
        Config(int columnsCount) {
            this.columnsCount = columnsCount;
        }

        public int getColumnsCount() {
            return columnsCount;
        }
    }
}
