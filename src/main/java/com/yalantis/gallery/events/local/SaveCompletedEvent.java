package com.yalantis.gallery.events.local;

/**
 * Sticky event posted when a wallpaper has been saved or set.
 */
public class SaveCompletedEvent {

    private final boolean success;

    public SaveCompletedEvent(boolean success) {
        this.success = success;
    }
}
