/*
 * Gives every Retrofit callback the same failure handling: it posts a sticky ErrorEvent, so
 * subscribers that register later still receive it.
 */
package com.yalantis.gallery.api.callbacks;

import com.yalantis.gallery.events.ErrorEvent;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;

public abstract class BaseCallback<E> implements Callback<E> {

    @Override
    public void failure(RetrofitError error) {
        EventBus.getDefault().postSticky(new ErrorEvent(error));
    }
}
