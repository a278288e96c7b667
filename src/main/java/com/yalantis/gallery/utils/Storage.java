package com.yalantis.gallery.utils;

import com.yalantis.gallery.database.GalleryDao;
import com.yalantis.gallery.model.Background;
import com.yalantis.gallery.model.Category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory lists that the adapters wrap; they start from what the database holds.
 */
public class Storage {

    private final GalleryDao database;
    private final List<Category> categories;
    /**
     * One list per category, kept for the life of this Storage. Callers change these same lists in
     * place.
     */
    private final Map<String, ArrayList<Background>> backgrounds = new HashMap<>();

    public Storage(GalleryDao database) {
        this.database = database;
        // Read once here. addCategory later changes only this in-memory list.
        categories = database.getCategories();
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void addCategory(Category category) {
        categories.add(category);
    }

    /**
     * The live list of a category's backgrounds, read from the database when first asked for.
     */
    public ArrayList<Background> getBackgrounds(String category) {
        ArrayList<Background> list = backgrounds.get(category);
        if (list == null) {
            // A non-null result is cached even when empty, so later calls do not read the database
            // again.
            list = database.getBackgroundsByCategory(category);
            backgrounds.put(category, list);
        }
        return list;
    }
}
