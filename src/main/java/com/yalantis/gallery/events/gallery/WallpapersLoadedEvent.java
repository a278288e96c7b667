package com.yalantis.gallery.events.gallery;

/**
 * Sticky event posted when the selected category's wallpapers are stored.
 */
public class WallpapersLoadedEvent {
}
