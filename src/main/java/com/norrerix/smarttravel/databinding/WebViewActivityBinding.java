/*
 * Inflates the web page layout and looks up its title text and web view once, for WebViewActivity
 * to fill from its intent.
 */
package com.norrerix.smarttravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.norrerix.smarttravel.R;

/**
 * View binding for res/layout/web_view_activity.xml.
 */
public final class WebViewActivityBinding {

    private final View rootView;
    public final TextView tvTitle;
    public final WebView webView;

    private WebViewActivityBinding(View rootView) {
        this.rootView = rootView;
        tvTitle = rootView.findViewById(R.id.tv_title);
        // Either lookup yields null if the layout lacks that id.
        webView = rootView.findViewById(R.id.web_view);
    }

    public View getRoot() {
        return rootView;
    }

    public static WebViewActivityBinding inflate(LayoutInflater inflater) {
        // No parent is passed; setContentView attaches the returned root.
        return new WebViewActivityBinding(inflater.inflate(R.layout.web_view_activity, null, false));
    }
}
