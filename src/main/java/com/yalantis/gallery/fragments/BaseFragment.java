package com.yalantis.gallery.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import de.greenrobot.event.EventBus;

/**
 * Registers the fragment's onEventMainThread handlers for sticky events while it is started.
 */
public abstract class BaseFragment extends Fragment {

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky registration delivers events that were posted while the fragment was stopped.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop mirrors registering after super.onStart, so no event
        // reaches a stopped fragment.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
