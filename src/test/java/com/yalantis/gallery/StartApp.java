/*
 * Launches the app against images served from a local folder, waits until the wallpaper grid has a
 * view for every item and each shows a Picasso-loaded image, then prints the category list and
 * grid contents and renders the whole window to a PNG file.
 */
package com.yalantis.gallery;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.yalantis.gallery.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The start: serves a folder (-Dimages=DIR, default stubs/images) through the stub image server,
 * starts the launcher activity against it, prints what the list and the grid show and writes the
 * window to target/screen.png. Run with: mvn test -Dtest=StartApp
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

    @Before
    @Override
    public void serveSampleImages() throws IOException {
        serve(new File(System.getProperty("images", "stubs/images")));
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = startMain();
        GridView grid = activity.findViewById(R.id.gridView_gallery);
        // Both conditions are needed: with 6 wallpapers but only 4 child views laid out, the
        // counts differ and the wait continues even if those 4 have loaded.
        until(() -> grid.getChildCount() == grid.getCount() && loaded(grid));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // Picasso's fade-in

        System.out.println("Categories: " + listed(activity));
        System.out.println("Wallpapers:");
        grid(activity).forEach(path -> System.out.println("  " + path));

        View window = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // FileOutputStream throws if the target folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/screen.png");
    }

    /**
     * Compares the drawable's class by simple name; a grid with no children gives true.
     */
    private static boolean loaded(GridView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (!((ImageView) grid.getChildAt(i)).getDrawable().getClass().getSimpleName().equals("PicassoDrawable")) {
                return false;
            }
        }
        return true;
    }
}
