/*
 * Publishes each successful image-list response as a sticky ImagesEvent on the default EventBus.
 */
package com.yalantis.gallery.api.callbacks;

import com.yalantis.gallery.events.ImagesEvent;
import com.yalantis.gallery.model.ImageInfo;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit.client.Response;

public class ImagesCallback extends BaseCallback<List<ImageInfo>> {

    @Override
    public void success(List<ImageInfo> images, Response response) {
        postImageLinks(images, response);
    }

    public void postImageLinks(List<ImageInfo> images, Response response) {
        // The list is posted as received, and this event replaces any earlier sticky ImagesEvent.
        EventBus.getDefault().postSticky(new ImagesEvent(images));
    }
}
