/*
 * Carries the category list from CategoriesCallback to EventBus subscribers; the list reference
 * cannot be reassigned.
 */
package com.yalantis.gallery.events;

import com.yalantis.gallery.model.Category;

import java.util.List;

public class CategoriesEvent {
    private final List<Category> categories;

    public CategoriesEvent(List<Category> categories) {
        this.categories = categories;
    }

    public List<Category> getCategories() {
        return categories;
    }

}
