/*
 * Inflates the splash layout and exposes only its root view, since no child view is looked up.
 */
package com.norrerix.smarttravel.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.norrerix.smarttravel.R;

/**
 * View binding for res/layout/splash_activity.xml.
 */
public final class SplashActivityBinding {

    private final View rootView;

    private SplashActivityBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static SplashActivityBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent; the activity attaches the root through setContentView.
        return new SplashActivityBinding(inflater.inflate(R.layout.splash_activity, null, false));
    }
}
