/*
 * Tests of the launcher against the sample server, whose folders abstract, City and Nature hold
 * two, three and three images. They cover the list and grid on start and after a tapped category,
 * and a restart that falls back on what the database stored. They also cover a failed fetch, the
 * two-column list on a large display, screen tracking, the referrer broadcast, a later
 * CategoriesEvent replacing the list, and the database keeping one row per image.
 */
package com.yalantis.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.yalantis.gallery.activities.MainActivity;
import com.yalantis.gallery.database.GalleryDao;
import com.yalantis.gallery.events.CategoriesEvent;
import com.yalantis.gallery.events.ErrorEvent;
import com.yalantis.gallery.model.Background;
import com.yalantis.gallery.model.Category;

import de.greenrobot.event.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GalleryTest extends AppTestBase {

    /**
     * The expected order ignores case, so abstract comes before City.
     */
    private static final List<String> SAMPLE = Arrays.asList("abstract", "City", "Nature");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void startListsCategoriesByNameAndShowsTheFirstOnesWallpapers() throws Exception {
        MainActivity activity = startMain();

        assertEquals(SAMPLE, listed(activity));
        assertEquals(Arrays.asList(served("abstract/1.png"), served("abstract/2.png")), grid(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.empty_text).getVisibility());
        View cell = ((ViewGroup) activity.findViewById(R.id.gridView_gallery)).getChildAt(0);
        assertTrue(cell.getWidth() > 0 && cell.getWidth() == cell.getHeight());
    }

    @Test
    public void tappedCategoryShowsItsOwnWallpapers() throws Exception {
        MainActivity activity = startMain();
        ListView list = activity.findViewById(R.id.listView_change_bg);

        // Row 2 in the one-column list is Nature, the third category.
        list.performItemClick(list.getChildAt(2), 2, 2);

        until(() -> grid(activity).size() == 3);
        assertEquals(served("Nature/1.png"), grid(activity).get(0));
    }

    @Test
    public void nextStartShowsWhatTheLastRunStoredWithoutTheServer() throws Exception {
        ListView list = startMain().findViewById(R.id.listView_change_bg);
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Waits until City's three images are in the live list, which means they are in the
        // database too, before the server goes away.
        until(() -> App.getStorage().getBackgrounds("City").size() == 3);
        server.stop();

        restartApp();
        MainActivity activity = start(MainActivity.class, null);
        // The new activity's fetch fails against the stopped server; the list and the first
        // category's two images then come from the database.
        until(() -> EventBus.getDefault().getStickyEvent(ErrorEvent.class) != null);
        assertEquals(SAMPLE, listed(activity));
        assertEquals(2, grid(activity).size());

        list = activity.findViewById(R.id.listView_change_bg);
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Checked without waiting: City's three images are already stored, so the third shows at
        // once.
        assertEquals(served("City/3.png"), grid(activity).get(2));
    }

    @Test
    public void failedCallPostsAnErrorAndTheAppKeepsRunning() throws Exception {
        server.stop();
        MainActivity activity = start(MainActivity.class, null);

        until(() -> EventBus.getDefault().getStickyEvent(ErrorEvent.class) != null);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_text).getVisibility());
        assertTrue(grid(activity).isEmpty());
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp")
    public void largeDisplayListsCategoriesInColumnsAndTapsPickTheirOwn() throws Exception {
        for (int i = 0; i < 30; i++) {
            // Thirty folders, c10 to c39, with one image each; two-digit numbers keep name order
            // and number order the same.
            Files.copy(new File("stubs/images/City/1.png").toPath(), new File(folder.newFolder("c" + (10 + i)), "1.png").toPath());
        }
        server.stop();
        serve(folder.getRoot());
        startMain(); // nothing stored yet: one column, and no crash on the empty list
        // The restart makes Storage read the thirty stored categories.
        restartApp();

        MainActivity activity = startMain();
        ListView list = activity.findViewById(R.id.listView_change_bg);
        // The 1024 by 768 dp display has a smallest width of 768 dp, which gives two columns, so
        // 30 categories make 15 rows.
        assertEquals(15, list.getAdapter().getCount());
        ((ViewGroup) list.getChildAt(1)).getChildAt(1).performClick();

        // Row 1, cell 1 is index 1 * 2 + 1 = 3, the fourth category, c13.
        until(() -> grid(activity).equals(List.of(served("c13/1.png"))));
    }

    @Test
    public void bothScreensAreTracked() throws Exception {
        startMain();

        List<String> screens = new ArrayList<>();
        // Logger tags each message with the class's simple name, so Analytics entries sit under
        // that tag.
        ShadowLog.getLogsForTag("Analytics").forEach(log -> screens.add(log.msg));
        assertTrue(screens.contains("screen: Categories"));
        assertTrue(screens.stream().anyMatch(screen -> screen.endsWith(" Wallpapers")));
    }

    @Test
    public void adsBroadcastIsStoredInTheSettings() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=ads"));
        // Passes once the flag is true in the same preferences file that Settings writes.
        until(() -> context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("adsReceived", false));
    }

    @Test
    public void laterCategoriesReplaceTheListSortedAndNoneShowsTheEmptyText() throws Exception {
        MainActivity activity = startMain();

        post(new Category("b", "1", null), new Category("A", "2", null));
        // The new list replaces the sample one and is sorted ignoring case.
        assertEquals(Arrays.asList("A", "b"), listed(activity));

        post();
        assertTrue(listed(activity).isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_text).getVisibility());
    }

    private static void post(Category... categories) throws InterruptedException {
        // Wrapped in an ArrayList so the receiver gets a resizable list.
        EventBus.getDefault().postSticky(new CategoriesEvent(new ArrayList<>(Arrays.asList(categories))));
        // The sticky event's removal marks that its handler has run.
        until(() -> EventBus.getDefault().getStickyEvent(CategoriesEvent.class) == null);
    }

    @Test
    public void databaseFindsBackgroundsByCategoryAndKeepsOneRowPerImage() {
        GalleryDao database = App.getDatabase();
        database.saveBackground(new Background(0, "http://h/a/1.png", "http://h/a/1.png", "a"));
        database.saveBackground(new Background(0, "http://h/b/1.png", "http://h/b/1.png", "b"));
        database.saveBackground(new Background(0, "http://h/a/1.png", "http://h/a/1.png", "a"));

        List<Background> found = database.getBackgroundsByCategory("a");
        // One row for the repeated image, with an id that the database assigned.
        assertEquals(1, found.size());
        assertEquals("http://h/a/1.png", found.get(0).getPath());
        assertTrue(found.get(0).getId() > 0);
    }
}
