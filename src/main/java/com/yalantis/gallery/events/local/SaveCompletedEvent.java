package com.yalantis.gallery.events.local;

/**
 * Sticky event posted when saving or setting a wallpaper ends; success is false when it failed.
 */
public class SaveCompletedEvent {

    /**
     * Set once in the constructor.
     */
    private final boolean success;

    public SaveCompletedEvent(boolean success) {
        this.success = success;
    }
}
