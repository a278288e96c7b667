/*
 * Shows the stored categories in a list and reports the chosen row index to the host activity,
 * which must implement ItemSelectListener or onAttach throws. onCreateView binds the views and
 * builds a CategoryAdapter over the storage's category list. On KitKat and later, onViewCreated
 * may attach a CategoryLayoutListener that switches the adapter to several columns after the first
 * layout. A CategoriesEvent on the main thread clears its sticky copy, sorts the received list and
 * may rebuild storage and database. It then refreshes the adapter, selects the first item and
 * updates the empty label.
 */
package com.yalantis.gallery.fragments;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.yalantis.gallery.App;
import com.yalantis.gallery.R;
import com.yalantis.gallery.adapters.CategoryAdapter;
import com.yalantis.gallery.events.CategoriesEvent;
import com.yalantis.gallery.events.gallery.ClearEvent;
import com.yalantis.gallery.interfaces.ItemSelectListener;
import com.yalantis.gallery.model.Category;
import com.yalantis.gallery.utils.Analytics;
import com.yalantis.gallery.utils.DisplayInfo;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

public class CategoriesFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ItemSelectListener listener;

    /**
     * Package-private so CategoryLayoutListener can read it during its layout pass.
     */
    ListView listView;

    /**
     * Package-private for CategoryLayoutListener, which reads its row height and count and sets
     * its column count.
     */
    CategoryAdapter adapter;

    private TextView emptyText;

    public static CategoriesFragment newInstance() {
        return new CategoriesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_bg, null);
        Analytics.trackScreen(getString(R.string.ga_screen_categories));

        bindViews(view);
        // Must follow bindViews because it touches both emptyText and listView.
        setupList();

        return view;
    }

    private void setupList() {
        // Reads the storage directly, so the empty label is correct even before the adapter
        // exists.
        updateEmptyView();

        adapter = new CategoryAdapter(getActivity(), App.getStorage().getCategories());

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void bindViews(View view) {
        listView = (ListView) view.findViewById(R.id.listView_change_bg);
        emptyText = (TextView) view.findViewById(R.id.empty_text);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        DisplayInfo displayInfo = new DisplayInfo(getHostActivity());
        // Stays 0 below KitKat, so no layout listener is added and the list keeps the adapter's
        // default layout.
        int columnsCount = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            columnsCount = displayInfo.getConfig().getColumnsCount();
        }

        if (columnsCount > 0) {
            // The listener removes itself on its first call, so it runs once per view creation.
            listView.getViewTreeObserver().addOnGlobalLayoutListener(new CategoryLayoutListener(this, columnsCount));
        }
    }

    public void onEventMainThread(CategoriesEvent event) {
        // Removing the sticky copy stops EventBus from redelivering this event to later sticky
        // registrations.
        EventBus.getDefault().removeStickyEvent(CategoriesEvent.class);
        List<Category> list = event.getCategories();
        // Sorts the event's list in place, case-insensitively by name through Category.compareTo.
        Collections.sort(list);

        // Rebuild the cached categories when the stored count differs from the received list
        if (App.settings.getCategoriesCount() - 1 != list.size()) {
            // Example: a stored count of 5 matches 4 received items and skips the rebuild, while 6
            // items clear storage and refill it.
            App.getStorage().getCategories().clear();

            for(int i = 0; i < list.size(); i++) {
                // Each item is written to the database, and a new Category with the same name and
                // counts goes into storage.
                App.getDatabase().saveCategory(list.get(i));

                App.getStorage().addCategory(new Category(list.get(i).getName(),
                        list.get(i).getWallpapersCount(),
                        list.get(i).getCardsCount()
                        ));
            }

        }

        // The adapter is refreshed before the listener selects row 0, so the selection sees the
        // updated data.
        refreshAdapter();
        notifyListener(list);
        updateEmptyView();

    }

    private void updateEmptyView() {
        if(App.getStorage().getCategories().isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }

    private void notifyListener(List<Category> list) {
        // The gallery fragment is only checked for presence; the cast throws if that id holds
        // another fragment type.
        GalleryFragment fragment = (GalleryFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.gallery_fragment);

        if (fragment != null && !list.isEmpty()) {
            // Row 0 is the first category in the sorted order; listener was set in onAttach.
            listener.onItemSelected(0);
        }
    }

    /**
     * Receives ClearEvent but does nothing with it.
     */
    public void onEventMainThread(ClearEvent event) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (ItemSelectListener) activity;
        } catch (ClassCastException e) {
            // Rethrown with the activity's text as the message, so the log names the activity that
            // lacks ItemSelectListener.
            throw new ClassCastException(activity.toString());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        listener.onItemSelected(position);
        // Single choice mode is set on the first click, so no row shows as checked before the user
        // picks one.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

}
