/*
 * Robolectric tests of two screens: starting InitWgtActivity must leave an open mini program
 * handle in Constant.currentUniMP, and WebViewActivity must show its title extra and load its url
 * extra.
 */
package com.norrerix.smarttravel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.norrerix.smarttravel.R;
import com.norrerix.smarttravel.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.dcloud.feature.sdk.DCUniMPSDK;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void mainScreenOpensTheMiniProgramAndKeepsIt() {
        // Cleared so the check reads the handle this launch stores, not one left by another test;
        // if none is stored, reading closed throws NullPointerException.
        Constant.currentUniMP = null;
        Robolectric.buildActivity(InitWgtActivity.class).setup();
        assertFalse(((DCUniMPSDK.UniMP) Constant.currentUniMP).closed);
    }

    @Test
    public void webPageShowsTheTitleAndLoadsTheUrl() {
        String url = "https://tenant-a.example/agreement/user.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("title", "用户协议").putExtra("url", url);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // Robolectric's shadow WebView records the last URL given to loadUrl, so the page is
        // checked without fetching it.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
