/*
 * Tracks each activity from its creation to its destruction in one shared list, fed by the
 * lifecycle callbacks that App registers. Code can then finish all open activities of one class.
 */
package com.norrerix.smarttravel.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面管理: keeps the created activities, registered by App, so that one can be finished from
 * another.
 */
public final class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityManager INSTANCE = new ActivityManager();

    /**
     * Holds each activity strongly until onActivityDestroyed removes it.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void finishActivity(Class<? extends Activity> clazz) {
        // Loops over a copy, so the list may change during the loop without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(mActivities)) {
            // The class must match exactly: finishActivity(LoginActivity.class) leaves a
            // SecondLoginActivity open, even though it extends LoginActivity.
            if (activity.getClass() == clazz) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * The remaining callbacks are required by the interface and do nothing.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
