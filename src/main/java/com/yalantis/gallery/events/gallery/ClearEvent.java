package com.yalantis.gallery.events.gallery;

/**
 * Event that the category list subscribes to; nothing posts it yet.
 */
public class ClearEvent {
}
