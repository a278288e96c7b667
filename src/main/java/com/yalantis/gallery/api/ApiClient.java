/*
 * Wraps a Retrofit RestAdapter that turns ApiInterface into HTTP calls and decodes JSON with a
 * Gson set up for snake_case keys. initAdapter or setEndpoint must run before either fetch method,
 * because both use apiInterface. The fetch methods return nothing; their results reach subscribers
 * as sticky EventBus events posted by ImagesCallback and CategoriesCallback.
 */
package com.yalantis.gallery.api;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.yalantis.gallery.api.callbacks.CategoriesCallback;
import com.yalantis.gallery.api.callbacks.ImagesCallback;
import com.yalantis.gallery.interfaces.ApiInterface;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public class ApiClient {

    private RestAdapter restAdapter;
    private ApiInterface apiInterface;

    public void setEndpoint(String endpoint) {
        initAdapter(endpoint);
    }


    /**
     * Rebuilds both the adapter and the proxy, so calling it again sends every later request to
     * the new endpoint.
     */
    public void initAdapter(String endpoint) {
        restAdapter = new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setConverter(new GsonConverter(createGson()))
                .build();
        apiInterface = restAdapter.create(ApiInterface.class);
    }

    public void fetchImageLinks(String category) {
        apiInterface.getImagesLinks(category, new ImagesCallback());
    }

    public void fetchCategories() {
        apiInterface.categories(new CategoriesCallback());
    }

    /**
     * A field fooBar maps to the JSON key foo_bar, and a long 42 is written as the string "42".
     */
    private Gson createGson() {
        return new GsonBuilder()
                .setPrettyPrinting()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .setFieldNamingStrategy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .setLongSerializationPolicy(LongSerializationPolicy.STRING)
                .create();
    }
}
