/*
 * Tests of opening, saving and setting a single wallpaper. Most start the launcher against the
 * sample images, tap the grid's second cell and start FullScreenActivity with the intent that tap
 * produced. They then wait for the sticky SaveCompletedEvent that the save and set tasks post.
 * Results are checked through Robolectric shadows: a file in DCIM, the wallpaper bitmap, a chooser
 * intent or the media scanner. The last test checks that a Background survives a parcel round
 * trip.
 */
package com.yalantis.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Parcel;
import android.widget.GridView;
import android.widget.ImageView;

import com.yalantis.gallery.activities.FullScreenActivity;
import com.yalantis.gallery.activities.MainActivity;
import com.yalantis.gallery.asynctasks.SetWallpapersAsBitmapTask;
import com.yalantis.gallery.events.local.SaveCompletedEvent;
import com.yalantis.gallery.model.Background;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class FullScreenTest extends AppTestBase {

    /**
     * Set by tapSecondWallpaper so a test can read the grid it tapped.
     */
    private MainActivity main;

    /** Taps the second wallpaper of the first category (abstract/2.png, 140 px wide). */
    private Intent tapSecondWallpaper() throws InterruptedException {
        main = startMain();
        GridView grid = main.findViewById(R.id.gridView_gallery);
        // Position 1 is the second cell. Robolectric records the started activity instead of
        // launching it, so it is read back as an intent.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        return shadowOf(main).getNextStartedActivity();
    }

    private static void awaitSaved() throws InterruptedException {
        until(() -> EventBus.getDefault().getStickyEvent(SaveCompletedEvent.class) != null);
        // The event alone does not show success, so the "Saved" toast is checked too.
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    private static int wallpaperWidth() {
        WallpaperManager manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        // The bitmap that the shadow manager holds for the system wallpaper.
        return shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth();
    }

    @Test
    public void tappedWallpaperOpensFullScreenWithItsImage() throws Exception {
        Intent intent = tapSecondWallpaper();

        assertEquals(FullScreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(served("abstract/2.png"), intent.getStringExtra("path"));
        GridView grid = main.findViewById(R.id.gridView_gallery);
        assertEquals(((Background) grid.getItemAtPosition(1)).getId(), intent.getLongExtra("id", 0));

        FullScreenActivity activity = start(FullScreenActivity.class, intent);
        // The title comes from the "category" extra, which here is the first category's name.
        assertEquals("abstract", activity.getTitle());
        ImageView image = activity.findViewById(R.id.image_full);
        // Waits past the placeholder until the served image, 140 pixels wide, is drawn.
        until(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 140);
    }

    @Test
    public void saveWritesThePngIntoDcimAndScansIt() throws Exception {
        FullScreenActivity activity = start(FullScreenActivity.class, tapSecondWallpaper());

        activity.findViewById(R.id.button_save).performClick();
        awaitSaved();

        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/MyDay Gallery").listFiles();
        // Exactly one file, decoding to the 140-pixel image, and the media scanner was given its
        // path.
        assertEquals(1, saved.length);
        assertEquals(140, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
    }

    @Test
    public void setWithoutAnImageAppSetsTheWallpaperDirectly() throws Exception {
        FullScreenActivity activity = start(FullScreenActivity.class, tapSecondWallpaper());

        activity.findViewById(R.id.button_set_wallpaper).performClick();
        awaitSaved();

        assertEquals(140, wallpaperWidth());
        // No app handles ATTACH_DATA here, so App.shouldUseChooser is false and no activity is
        // started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void setWithAnImageAppGoesThroughTheChooser() throws Exception {
        ComponentName photos = new ComponentName("org.example.photos", "org.example.photos.SetAs");
        IntentFilter filter = new IntentFilter(Intent.ACTION_ATTACH_DATA);
        filter.addDataType("image/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(photos);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(photos, filter);
        FullScreenActivity activity = start(FullScreenActivity.class, tapSecondWallpaper());

        activity.findViewById(R.id.button_set_wallpaper).performClick();
        awaitSaved();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The attached data is a local file holding the downloaded image.
        assertEquals(140, BitmapFactory.decodeFile(attach.getData().getPath()).getWidth());
    }

    @Test
    public void failedDownloadIsNeitherSavedNorSet() throws Exception {
        // abstract/9.png is not among the served files, so both downloads fail.
        Intent missing = new Intent().putExtra("path", served("abstract/9.png")).putExtra("category", "abstract");
        FullScreenActivity activity = start(FullScreenActivity.class, missing);

        activity.findViewById(R.id.button_save).performClick();
        // Removing the save task's event means the next wait sees the set task's own event.
        until(() -> EventBus.getDefault().removeStickyEvent(SaveCompletedEvent.class) != null);
        activity.findViewById(R.id.button_set_wallpaper).performClick();
        until(() -> EventBus.getDefault().getStickyEvent(SaveCompletedEvent.class) != null);

        // Neither failure shows the toast or hands a file to the scanner.
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    public void localFileIsStreamedToTheWallpaper() throws Exception {
        // A local file path instead of a URL; this image is 160 pixels wide.
        String path = new File("stubs/images/Nature/3.png").getAbsolutePath();

        // Runs with the application as context, so no activity is needed.
        new SetWallpapersAsBitmapTask(RuntimeEnvironment.getApplication(), path).execute();
        awaitSaved();

        assertEquals(160, wallpaperWidth());
    }

    @Test
    public void backgroundComesBackFromAParcel() {
        Parcel parcel = Parcel.obtain();
        new Background(7, "path", "full", "Nature").writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts at what was written.
        parcel.setDataPosition(0);

        Background copy = (Background) Background.CREATOR.createFromParcel(parcel);
        assertEquals(7, copy.getId());
        assertEquals("path", copy.getPath());
        assertEquals("full", copy.getFullUrl());
        assertEquals("Nature", copy.getCategoryName());
    }
}
