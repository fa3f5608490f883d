/*
 * Each value this androidx Observer receives goes to
 * StorageCleanActivity.onPhotosAndVideosChanged, together with the stored activity.
 */
package com.oh.app.modules.storageclean;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Passes each observed list to the activity.
 */
public final class StorageCleanObserverP implements Observer {

    public StorageCleanObserverP(final StorageCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(final Object o) {
        // A value that is not a List throws ClassCastException at this cast, while null is passed
        // through unchanged.
        StorageCleanActivity.onPhotosAndVideosChanged(activity, (List) o);
    }

    public final StorageCleanActivity activity;

}
