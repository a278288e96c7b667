/*
 * Shared Robolectric setup for the app's tests. Before each test a local image server serves
 * stubs/images and the API client is pointed at it. After each test the started activities are
 * closed, the server is stopped and sticky events are cleared. until polls a condition while
 * driving the paused main looper, and listed and grid read what the category list and wallpaper
 * grid hold. Native graphics mode lets images decode to their real pixel sizes.
 */
package com.yalantis.gallery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.yalantis.gallery.activities.MainActivity;
import com.yalantis.gallery.model.Background;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ImageServer;

/** Serves stubs/images to the app, starts its activities and runs the paused main looper. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

    /**
     * serve replaces this without stopping the previous server, so callers stop that first.
     */
    protected ImageServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void serveSampleImages() throws IOException {
        serve(new File("stubs/images"));
    }

    protected void serve(File folder) throws IOException {
        server = new ImageServer(folder);
        // The client keeps this endpoint until App.onCreate builds a new client, which is why
        // restartApp sets it again.
        App.getApiClient().setEndpoint(server.url());
    }

    protected String served(String image) {
        return server.url() + "/images/" + image;
    }

    @After
    public void closeAll() {
        closeActivities();
        server.stop();
        // EventBus.getDefault() is one shared bus, so sticky events would otherwise reach the next
        // test.
        EventBus.getDefault().removeAllStickyEvents();
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private void closeActivities() {
        started.forEach(ActivityController::close);
        started.clear();
    }

    /** Starts the launcher and waits for the first category's wallpapers. */
    protected MainActivity startMain() throws InterruptedException {
        MainActivity activity = start(MainActivity.class, null);
        until(() -> activity.findViewById(R.id.progressBarGallery).getVisibility() == View.GONE);
        return activity;
    }

    /** A new start of the app on the same server and data: App.onCreate runs again. */
    protected void restartApp() {
        closeActivities();
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        App.getApiClient().setEndpoint(server.url());
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        // The real sleeps let network threads progress while idleFor advances the paused main
        // looper's clock and runs what is due. The condition gets about 10 seconds.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The names in the category list, row by row and cell by cell. */
    static List<String> listed(Activity activity) {
        ListView list = activity.findViewById(R.id.listView_change_bg);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds a fresh row view for each position, so blank cells of a partial last row
            // appear as empty strings.
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            for (int j = 0; j < row.getChildCount(); j++) {
                names.add(((TextView) row.getChildAt(j)).getText().toString());
            }
        }
        return names;
    }

    /** The image URLs in the wallpaper grid. */
    static List<String> grid(Activity activity) {
        ListAdapter adapter = ((GridView) activity.findViewById(R.id.gridView_gallery)).getAdapter();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            paths.add(((Background) adapter.getItem(i)).getPath());
        }
        return paths;
    }
}
