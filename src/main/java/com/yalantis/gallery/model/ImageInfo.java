/*
 * Gson target holding one image URL, read from the "image" JSON key.
 */
package com.yalantis.gallery.model;

import com.google.gson.annotations.SerializedName;

public class ImageInfo {
    @SerializedName("image")
    public String imageUrl;

}
