/*
 * Opens LuaHelpWeb, checks that it loads the bundled Lua manual from the app's assets, and checks
 * that back walks the WebView's history before it finishes the activity.
 */
package com.tc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuaHelpWebTest {

    @Test
    public void showsManualAndBackWalksHistory() throws Exception {
        LuaHelpWeb activity = Robolectric.buildActivity(LuaHelpWeb.class).setup().get();
        WebView web = activity.webView;
        String manual = "file:///android_asset/luadoc/manual.html";
        assertEquals(manual, shadowOf(web).getLastLoadedUrl());
        try (InputStream in = activity.getAssets().open("luadoc/manual.html")) {
            // ISO-8859-1 maps every byte to a character, so the title check works whatever
            // encoding the page uses.
            String html = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            assertTrue(html.contains("<title>Lua 5.2 Reference Manual</title>"));
        }
        // The shadow WebView records loads but keeps a history only of the entries pushed here, so
        // two entries are pushed to give back one step to take.
        shadowOf(web).pushEntryToHistory(manual);
        shadowOf(web).pushEntryToHistory("file:///android_asset/luadoc/contents.html");
        activity.onBackPressed();
        assertEquals(manual, web.getUrl());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
