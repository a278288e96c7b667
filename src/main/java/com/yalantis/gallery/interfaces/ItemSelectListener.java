/*
 * Callback through which CategoriesFragment reports a selected row index to its host activity.
 */
package com.yalantis.gallery.interfaces;

public interface ItemSelectListener {
    void onItemSelected(int position);
}
