/*
 * Publishes each successful categories response as a sticky CategoriesEvent on the default
 * EventBus.
 */
package com.yalantis.gallery.api.callbacks;

import com.yalantis.gallery.events.CategoriesEvent;
import com.yalantis.gallery.model.Category;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit.client.Response;

public class CategoriesCallback extends BaseCallback<List<Category>> {

    @Override
    public void success(List<Category> categories, Response response) {
        postCategories(categories, response);
    }

    public void postCategories(List<Category> categories, Response response) {
        // Sticky posting keeps the latest event, so a screen that subscribes after the reply still
        // gets the list.
        EventBus.getDefault().postSticky(new CategoriesEvent(categories));
    }
}
