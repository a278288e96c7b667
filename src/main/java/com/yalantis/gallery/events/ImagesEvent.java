/*
 * Carries the image list from ImagesCallback to EventBus subscribers and returns the same list it
 * was given.
 */
package com.yalantis.gallery.events;

import com.yalantis.gallery.model.ImageInfo;

import java.util.List;

public class ImagesEvent {
    private List<ImageInfo> images;

    public ImagesEvent(List<ImageInfo> images) {
        this.images = images;
    }

    public List<ImageInfo> getImages() {
        return images;
    }

}
