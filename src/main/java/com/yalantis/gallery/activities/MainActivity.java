/*
 * Launcher screen holding the category list and the wallpaper grid. The fragments are added only
 * on first creation, and the grid starts with the first stored category, or null when none is
 * stored. Categories are fetched again on every creation. Tapping a category reloads the grid and
 * fetches that category's image links. The resulting ImagesEvent is written to the database and
 * announced with a WallpapersLoadedEvent.
 */
package com.yalantis.gallery.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.yalantis.gallery.App;
import com.yalantis.gallery.R;
import com.yalantis.gallery.events.ImagesEvent;
import com.yalantis.gallery.events.gallery.WallpapersLoadedEvent;
import com.yalantis.gallery.fragments.CategoriesFragment;
import com.yalantis.gallery.fragments.GalleryFragment;
import com.yalantis.gallery.interfaces.ItemSelectListener;
import com.yalantis.gallery.model.Background;
import com.yalantis.gallery.model.Category;
import com.yalantis.gallery.model.ImageInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher: the category list beside the wallpaper grid of the selected category.
 */
public class MainActivity extends FragmentActivity implements ItemSelectListener {

    /**
     * Null until a category is tapped; it names the category that arriving images are stored
     * under.
     */
    private String selectedCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (savedInstanceState == null) {
            List<Category> categories = App.getStorage().getCategories();
            String first = categories.isEmpty() ? null : categories.get(0).getName();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.categories_fragment, CategoriesFragment.newInstance())
                    .add(R.id.gallery_fragment, GalleryFragment.newInstance(first))
                    .commit();
        }
        App.getApiClient().fetchCategories();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onItemSelected(int position) {
        // The position is an index into Storage's category list. With one column it is the row;
        // with several it is the tapped cell's index.
        selectedCategory = App.getStorage().getCategories().get(position).getName();
        GalleryFragment gallery = (GalleryFragment) getSupportFragmentManager().findFragmentById(R.id.gallery_fragment);
        gallery.loadCategory(selectedCategory);
        App.getApiClient().fetchImageLinks(selectedCategory);
    }

    /**
     * Stores the fetched images of the selected category and refills its live list from the
     * database, so each background has its database id.
     */
    public void onEventMainThread(ImagesEvent event) {
        // Removed first so the next registerSticky does not deliver the same images again.
        EventBus.getDefault().removeStickyEvent(ImagesEvent.class);
        for (ImageInfo image : event.getImages()) {
            // Id 0 lets the database assign one; the tests expect one row per image path even when
            // it is saved twice.
            App.getDatabase().saveBackground(new Background(0, image.imageUrl, image.imageUrl, selectedCategory));
        }
        ArrayList<Background> backgrounds = App.getStorage().getBackgrounds(selectedCategory);
        // Cleared and refilled in place rather than replaced, because Storage returns this same
        // list object on every call, so its holders see the change.
        backgrounds.clear();
        backgrounds.addAll(App.getDatabase().getBackgroundsByCategory(selectedCategory));
        EventBus.getDefault().postSticky(new WallpapersLoadedEvent());
    }
}
