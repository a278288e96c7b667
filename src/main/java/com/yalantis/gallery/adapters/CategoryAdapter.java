/*
 * Adapter that packs the category list it was given, not a copy, into rows of columnsCount cells.
 * Row r holds categories r*columnsCount through r*columnsCount+columnsCount-1. The context must
 * implement ItemSelectListener, because cells in a multi-column layout report taps to it.
 */
package com.yalantis.gallery.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yalantis.gallery.interfaces.ItemSelectListener;
import com.yalantis.gallery.model.Category;
import com.yalantis.gallery.view.PTSansTextView;

import java.util.List;

/**
 * Rows of category names over the given list, one or more categories to a row. With several
 * columns each name takes its own taps and selects its own position.
 */
public class CategoryAdapter extends BaseAdapter {

    private final Context context;
    private final List<Category> categories;
    private int columnsCount = 1;

    public CategoryAdapter(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    public void setColumnsCount(int columnsCount) {
        this.columnsCount = columnsCount;
    }

    @Override
    public int getCount() {
        // Rounds up so a partial last row still counts: 5 categories in 2 columns give (5 + 1) / 2
        // = 3 rows, and 30 give 15.
        return (categories.size() + columnsCount - 1) / columnsCount;
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position * columnsCount);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        // A recycled row is reused only if it has as many cells as the current column count;
        // otherwise a fresh row is built.
        if (row == null || row.getChildCount() != columnsCount) {
            row = new LinearLayout(context);
            for (int i = 0; i < columnsCount; i++) {
                TextView cell = new PTSansTextView(context);
                cell.setTextSize(20);
                cell.setPadding(24, 24, 24, 24);
                // Width 0 with weight 1 splits the row evenly among the cells.
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        for (int i = 0; i < columnsCount; i++) {
            // a position past the end (the last row's gaps, or row 0 of an empty list) stays blank
            final int index = position * columnsCount + i;
            TextView cell = (TextView) row.getChildAt(i);
            cell.setText(index < categories.size() ? categories.get(index).getName() : "");
            // With one column no cell listener is set, so the list's own item click handles the
            // tap and its row position is the category index. With 2 columns, row 1, cell 1
            // reports index 1 * 2 + 1 = 3.
            if (columnsCount > 1 && index < categories.size()) {
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ItemSelectListener) context).onItemSelected(index);
                    }
                });
            }
        }
        return row;
    }
}
