/*
 * Shows the wallpapers stored for one category in a grid and opens a full-screen view of the
 * tapped one. The category name goes from newInstance through the arguments bundle to onCreate.
 * loadCategory, called from onCreateView or from outside, then fetches that category's backgrounds
 * from storage and builds a new adapter over them. A WallpapersLoadedEvent hides the progress bar
 * and invalidates the adapter so the grid redraws.
 */
package com.yalantis.gallery.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.yalantis.gallery.App;
import com.yalantis.gallery.R;
import com.yalantis.gallery.activities.FullScreenActivity;
import com.yalantis.gallery.adapters.WallpaperAdapter;
import com.yalantis.gallery.events.gallery.WallpapersLoadedEvent;
import com.yalantis.gallery.model.Background;
import com.yalantis.gallery.utils.Analytics;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class GalleryFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private GridView gridView;

    private ProgressBar progressBar;

    private String category;
    /**
     * Replaced by loadCategory; onItemClick indexes into it by grid position, so it must be the
     * list the adapter shows.
     */
    private ArrayList<Background> backgrounds = new ArrayList<>();

    private WallpaperAdapter adapter;

    public static GalleryFragment newInstance(String category) {
        GalleryFragment galleryFragment = new GalleryFragment();
        Bundle args = new Bundle();
        // Read back under the same key in onCreate.
        args.putString("category", category);
        galleryFragment.setArguments(args);
        return galleryFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // With no arguments, category stays null and the screen is tracked as "null
            // Wallpapers".
            category = args.getString("category");
        }

        Analytics.trackScreen(category + " Wallpapers");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);

        bindViews(view);

        // Needs gridView, so it must come after bindViews.
        loadCategory(category);

        return view;
    }

    private void bindViews(View view) {
        gridView = (GridView) view.findViewById(R.id.gridView_gallery);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBarGallery);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        String path = backgrounds.get(position).getPath();

        Intent intent = new Intent(getActivity(), FullScreenActivity.class);
        intent.putExtra("category", category);
        intent.putExtra("path", path);
        // FullScreenActivity receives the category, the path and the id of the tapped wallpaper as
        // extras.
        intent.putExtra("id", backgrounds.get(position).getId());

        startActivity(intent);
    }

    /**
     * Needs gridView, so it works only after onCreateView; each call builds a fresh adapter over
     * the category's backgrounds.
     */
    public void loadCategory(String category) {
        this.category = category;

        backgrounds = App.getStorage().getBackgrounds(category);
        adapter = new WallpaperAdapter(getActivity(), backgrounds);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    public void onEventMainThread(WallpapersLoadedEvent event) {
        // Clears the sticky copy so EventBus does not redeliver it to later sticky registrations.
        EventBus.getDefault().removeStickyEvent(WallpapersLoadedEvent.class);

        progressBar.setVisibility(View.GONE);

        // Invalidation makes the grid drop its current views and rebuild them from the adapter.
        adapter.notifyDataSetInvalidated();
    }


}
