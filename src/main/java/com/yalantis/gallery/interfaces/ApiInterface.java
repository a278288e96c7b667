/*
 * Declares the Retrofit endpoints for the category list and for one category's wallpapers; each
 * call returns nothing and delivers its result to the given callback.
 */
package com.yalantis.gallery.interfaces;

import com.yalantis.gallery.api.callbacks.CategoriesCallback;
import com.yalantis.gallery.api.callbacks.ImagesCallback;

import retrofit.http.GET;
import retrofit.http.Query;

public interface ApiInterface {

    @GET("/api/categories")
    void categories(CategoriesCallback categoriesCallback);

    @GET("/api/wallpapers")
    void getImagesLinks(@Query("category") String category,
                        ImagesCallback imagesCallback);
}
