/*
 * Launches the web view screen through Robolectric with an address in the "s_url" extra. It then
 * checks, through the shadow WebView, that this address was the last one loaded, and that clicking
 * the title bar's back view puts the activity into finishing.
 */
package com.yl.videoclip.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.yl.videoclip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web view screen shows the address it is given; its title bar's back closes it. */
@RunWith(RobolectricTestRunner.class)
public class Activity_WebViewTest {

    @Test
    public void showsTheGivenAddressAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_WebView.class);
        intent.putExtra("s_url", "https://example.com/news");
        // setup() drives the activity through create, start and resume, so the page load has
        // already been requested when the WebView is looked up.
        Activity_WebView activity = Robolectric.buildActivity(Activity_WebView.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals("https://example.com/news", shadowOf(webView).getLastLoadedUrl());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
