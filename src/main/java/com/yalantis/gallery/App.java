package com.yalantis.gallery;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.yalantis.gallery.api.ApiClient;
import com.yalantis.gallery.database.GalleryDao;
import com.yalantis.gallery.utils.Settings;
import com.yalantis.gallery.utils.Storage;

/**
 * Creates the app-wide settings, database, storage, typeface and API client once at start.
 */
public class App extends Application {

    public static Settings settings;

    private static App instance;
    private static GalleryDao database;
    private static Storage storage;
    private static Typeface typeface;
    private static ApiClient apiClient;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that shouldUseChooser can reach the package manager. Every static getter
        // returns null until this onCreate has run.
        instance = this;
        settings = new Settings(this);
        database = new GalleryDao(this);
        // Storage reads the categories from the database in its constructor, so the database has
        // to exist first.
        storage = new Storage(database);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/PTSans.ttf");
        apiClient = new ApiClient();
        // The endpoint comes from a string resource. The tests call setEndpoint afterwards to
        // point the client at their own server.
        apiClient.initAdapter(getString(R.string.api_endpoint));
    }

    public static GalleryDao getDatabase() {
        return database;
    }

    public static Storage getStorage() {
        return storage;
    }

    public static Typeface getTypeface() {
        return typeface;
    }

    public static ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * True when an installed app takes images through ACTION_ATTACH_DATA, so the user can pick it.
     */
    public static boolean shouldUseChooser() {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*");
        // Flags 0 applies no filter. One matching activity from any package is enough to return
        // true.
        return !instance.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * Asks the WallpaperManager for a wallpaper the size of the display before one is set directly.
     */
    public static void handleDirectWallpaper(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        WallpaperManager.getInstance(context).suggestDesiredDimensions(metrics.widthPixels, metrics.heightPixels);
    }
}
