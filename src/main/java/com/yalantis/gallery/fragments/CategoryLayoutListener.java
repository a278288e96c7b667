/*
 * Runs once after the category list's first layout pass. It switches CategoryAdapter to the given
 * column count when rows as tall as the first one would fill or overflow the list's height.
 */
package com.yalantis.gallery.fragments;

import android.view.View;
import android.view.ViewTreeObserver;

class CategoryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CategoriesFragment fragment;
    final int columns;

    CategoryLayoutListener(CategoriesFragment fragment, int columns) {
        this.fragment = fragment;
        this.columns = columns;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so later layout passes, including the one that notifyDataSetChanged below
        // triggers, do not rerun it.
        fragment.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        // Measures the first row unconstrained; an empty adapter gives a blank row 0.
        View view = fragment.adapter.getView(0, null, null);

        view.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));

        // Only applied when the items fill the whole list height
        int itemsHeight = view.getMeasuredHeight() * fragment.adapter.getCount();
        int listViewHeight = fragment.listView.getHeight();
        // Example: 10 rows of 80 px give 800, so a 700 px list gets the columns and a 900 px list
        // keeps its layout.
        if (itemsHeight >= listViewHeight) {
            fragment.adapter.setColumnsCount(columns);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
