package com.tc;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import app.util.LuaDecompiler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowDialog;

/**
 * Shared steps of the Robolectric tests.
 */
public final class TestSupport {

    /** Runs the main looper until the check holds, giving the app's worker threads up to 10 s. */
    public static void waitFor(Callable<Boolean> check) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** The dialog shown last, once it shows the text. */
    public static Dialog dialogWith(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && !find(dialog, text).isEmpty();
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the button (else the first view) that shows the text in the last dialog showing it. */
    public static void click(String text) throws Exception {
        ArrayList<View> found = find(dialogWith(text), text);
        View target = found.get(0);
        for (View view : found) {
            if (view instanceof Button) {
                target = view;
            }
        }
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static ArrayList<View> find(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** Writes Lua source to dir/name and compiles it with the app's own dumpBytecode to name.luac. */
    public static String compile(File dir, String name, String source) throws IOException {
        File src = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(src)) {
            out.write(source.getBytes(StandardCharsets.UTF_8));
        }
        String chunk = src.getPath() + ".luac";
        if (!LuaDecompiler.dumpBytecode(src.getPath(), chunk)) {
            fail("luaj could not compile " + name);
        }
        return chunk;
    }
}
