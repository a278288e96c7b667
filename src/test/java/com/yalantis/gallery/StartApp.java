package com.yalantis.gallery;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yalantis.gallery.activities.MainActivity;
import com.yalantis.gallery.model.Background;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.ImageServer;

/**
 * Starts the app against the stubs/ image server on a folder (-Dimages=DIR, default stubs/images),
 * prints what the list and the grid show and writes the window to target/screen.png.
 * Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ImageServer server = new ImageServer(new File(System.getProperty("images", "stubs/images")));
        App.getApiClient().setEndpoint(server.url());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ListView list = activity.findViewById(R.id.listView_change_bg);
        GridView grid = activity.findViewById(R.id.gridView_gallery);
        View progress = activity.findViewById(R.id.progressBarGallery);
        Wait.until(() -> progress.getVisibility() == View.GONE);
        Wait.until(() -> grid.getChildCount() == grid.getCount() && loaded(grid));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // Picasso's fade-in

        System.out.println("Categories:");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            System.out.println("  " + ((TextView) row.getChildAt(0)).getText());
        }
        System.out.println("Wallpapers:");
        for (int i = 0; i < grid.getCount(); i++) {
            System.out.println("  " + ((Background) grid.getItemAtPosition(i)).getPath());
        }

        View window = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/screen.png");
        server.stop();
    }

    private static boolean loaded(GridView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (!((ImageView) grid.getChildAt(i)).getDrawable().getClass().getSimpleName().equals("PicassoDrawable")) {
                return false;
            }
        }
        return true;
    }
}
