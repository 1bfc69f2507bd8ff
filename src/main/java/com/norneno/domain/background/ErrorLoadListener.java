package com.norneno.domain.background;

import android.app.Activity;

import com.norneno.domain.errorprocessor.PresentationErrorProcessor;

import java.lang.ref.WeakReference;

/**
 * Hands every failure to PresentationErrorProcessor of the activity, while it is still shown.
 * Subclasses call super.onFailure first and add their own handling.
 */
public abstract class ErrorLoadListener<T> implements ILoadListener<T> {

    private final WeakReference<Activity> activityWeakReference;

    public ErrorLoadListener(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
    }

    @Override
    public void onFailure(Exception e) {
        Activity activity = activityWeakReference.get();
        if (activity != null && !activity.isFinishing()) {
            new PresentationErrorProcessor(activity).processError(e);
        }
    }
}
