/*
 * A category as Gson parses it from the categories response, with both counts kept as strings;
 * instances sort case-insensitively by name.
 */
package com.yalantis.gallery.model;

import com.google.gson.annotations.SerializedName;

public class Category implements Comparable  {

    @SerializedName("name")
    private String name;

    @SerializedName("wallpapers_cnt")
    private String wallpapersCount;

    @SerializedName("cards_cnt")
    private String cardsCount;

    @Override
    public int compareTo(Object another) {
        // A non-Category argument throws ClassCastException here.
        return compareByName((Category) another);
    }

    public Category(String name, String wallpapersCount, String cardsCount) {
        this.name = name;
        this.wallpapersCount = wallpapersCount;
        this.cardsCount = cardsCount;
    }


    public String getName() {
        return name;
    }

    public String getWallpapersCount() {
        return wallpapersCount;
    }

    public String getCardsCount() {
        return cardsCount;
    }

    /**
     * If either name is null the result is 0, so the pair counts as equal.
     */
    public int compareByName(Category another) {
        if (name != null && another.name != null) {
            return name.compareToIgnoreCase(another.name);
        }
        return 0;
    }
}
