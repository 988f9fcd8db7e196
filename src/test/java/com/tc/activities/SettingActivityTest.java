/*
 * Robolectric tests for SettingActivity, whose choices are stored in the SettingData preferences.
 * setUp builds a fresh activity for each test, and click drains the main looper after each tap so
 * dialogs and stores finish. The tests cover the mode switches and how FirstActivity maps them
 * into SettingActivity's static fields on creation, the opcode dialog, the custom path dialog, and
 * the donate, group-link and done buttons.
 */
package com.tc.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tc.R;
import com.tc.TestSupport;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private SettingActivity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("SettingData", Context.MODE_PRIVATE);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchesStoreAndMainScreenMapsThem() {
        assertEquals("自动模式", text(R.id.tv));
        assertEquals("默认输出方式", text(R.id.str_1));
        // After both taps, isAll and isAuto both read false even with a default of true, so false
        // was stored.
        click(R.id.sw);
        click(R.id.str_2);
        assertEquals("全局模式", text(R.id.tv));
        assertEquals("以16进制输出", text(R.id.str_1));
        assertFalse(prefs.getBoolean("isAll", true));
        assertFalse(prefs.getBoolean("isAuto", true));
        // Tapping sw again stores isAuto as true, which ties sw to isAuto.
        click(R.id.sw);
        assertTrue(prefs.getBoolean("isAuto", false));
        // Seeding the opposite values proves that building FirstActivity overwrote them from the
        // preferences: isAuto true gives autoMode 0, and isAll false gives outputMode 1.
        SettingActivity.autoMode = 1;
        SettingActivity.outputMode = 0;
        Robolectric.buildActivity(FirstActivity.class).setup();
        assertEquals(0, SettingActivity.autoMode);
        assertEquals(1, SettingActivity.outputMode);
    }

    @Test
    public void opcodeDialogStoresEveryShownState() {
        click(R.id.configuration);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Item clicks toggle positions 0 and 3 of the multi-choice list; only the positive button
        // stores the choices.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 3, 3);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < SettingActivity.luaOpcodes.length; i++) {
            String op = SettingActivity.luaOpcodes[i];
            // Each key is read with a default opposite to the expected value, so a key that was
            // never written fails: positions 0 and 3 must be stored true and every other opcode
            // stored false.
            assertEquals(op, i == 0 || i == 3, prefs.getBoolean(op, i != 0 && i != 3));
        }
    }

    @Test
    public void pathInputStoresAndCancelClears() throws Exception {
        click(R.id.jump);
        String preset = "/storage/emulated/0/tencent/QQfile_recv/";
        // The dialog is found by its preset path, and the first view showing that text is the
        // input.
        EditText input = (EditText) TestSupport.find(TestSupport.dialogWith(preset), preset).get(0);
        input.setText("/sdcard/lua/");
        TestSupport.click("确定");
        assertEquals("/sdcard/lua/", prefs.getString("Custompath", null));
        click(R.id.jump);
        // Reopening shows the stored path; Cancel then removes the key rather than leaving it
        // unchanged.
        TestSupport.dialogWith("/sdcard/lua/");
        TestSupport.click("取消");
        assertFalse(prefs.contains("Custompath"));
    }

    @Test
    public void donateJoinGroupAndBack() throws Exception {
        click(R.id.donate);
        File file = new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES), "Screenshots/donate_wechat.png");
        try (InputStream in = activity.getAssets().open("donate_wechat.png")) {
            // The asset must be copied byte for byte into Pictures/Screenshots.
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());
        // After the media scan broadcast for that file, an app is started by its package name.
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getPackage());

        // groupLink is static, so it is set to a known value that the started view intent can be
        // compared against.
        FirstActivity.groupLink = "https://group.example/join";
        click(R.id.joinQQGroup);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(FirstActivity.groupLink), view.getData());

        // The done icon finishes the activity.
        click(R.id.iv_decision_done);
        assertTrue(activity.isFinishing());
    }
}
