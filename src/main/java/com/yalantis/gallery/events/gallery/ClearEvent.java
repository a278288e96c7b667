package com.yalantis.gallery.events.gallery;

/**
 * Event that asks the category list to clear.
 */
public class ClearEvent {
}
