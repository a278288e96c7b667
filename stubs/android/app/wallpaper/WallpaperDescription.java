package android.app.wallpaper;

import android.util.SparseArray;

/**
 * Stand-in for the platform class that Robolectric's wallpaper shadow names and the SDK 35 jar
 * lacks; it only answers that no crop hints are set.
 */
public class WallpaperDescription {

    public SparseArray<?> getCropHints() {
        return new SparseArray<>();
    }
}
