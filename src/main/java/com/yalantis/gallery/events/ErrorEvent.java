/*
 * Carries the RetrofitError of a failed request over the EventBus.
 */
package com.yalantis.gallery.events;

import retrofit.RetrofitError;

public class ErrorEvent {
    private final RetrofitError error;

    public ErrorEvent(RetrofitError error) {
        this.error = error;
    }
}
