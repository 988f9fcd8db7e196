package com.tc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuaHelpWebTest {

    @Test
    public void showsManualAndBackWalksHistory() {
        LuaHelpWeb activity = Robolectric.buildActivity(LuaHelpWeb.class).setup().get();
        WebView web = activity.webView;
        String manual = "file:///android_asset/luadoc/manual.html";
        assertEquals(manual, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(manual);
        shadowOf(web).pushEntryToHistory("file:///android_asset/luadoc/manual2.html");
        activity.onBackPressed();
        assertEquals(manual, web.getUrl());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
