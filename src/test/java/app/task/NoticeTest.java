/*
 * Robolectric tests for the startup notices. A local HTTP server serves version.json,
 * announcement.json and hitokoto.txt from a temp folder. Each launch builds FirstActivity and
 * waits for its background fetches. Then the tests check which popup shows and which dismissal key
 * is saved to the SettingData preferences. Between launches, serve replaces the files so the next
 * fetch sees new content.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tc.R;
import com.tc.TestSupport;
import com.tc.activities.FirstActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import notice.NoticeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    /**
     * An announcement whose switch is off, so it never pops up.
     */
    private static final String OFF = "{\"开关\":\"关\",\"标题\":\"T\",\"内容\":\"C\",\"标识\":\"1\"}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;

    /**
     * Version 1 raises no update popup, so every test starts with a silent launch. The files exist
     * before the server starts, so the first request already finds them.
     */
    @Before
    public void setUp() throws Exception {
        serve(version(1), OFF, "短句");
        server = NoticeServer.start(8765, folder.getRoot());
    }

    @After
    public void tearDown() {
        // Stopping at once frees port 8765 for the next test's server.
        server.stop(0);
    }

    /**
     * Version code n is paired with the name 1.n. The update popup and its saved key use this
     * name.
     */
    private static String version(int code) {
        return "{\"版本号\":\"" + code + "\",\"版本名\":\"1." + code + "\",\"群链接\":\"g\"}";
    }

    /** Swaps the files in whole: the server must never read a half-written one. */
    private void serve(String version, String announcement, String quote) throws Exception {
        String[][] files = {{"version.json", version}, {"announcement.json", announcement},
            {"hitokoto.txt", quote}};
        for (String[] f : files) {
            File tmp = new File(folder.getRoot(), f[0] + ".tmp");
            Files.write(tmp.toPath(), f[1].getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), new File(folder.getRoot(), f[0]).toPath(),
                StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Clearing groupLink makes the wait below see this launch's fetch and not an earlier one. The
     * quote view leaving its placeholder marks the quote fetch. The sleep and the one-pass waitFor
     * give popups posted after both fetches time to show.
     */
    private void launch() throws Exception {
        FirstActivity.groupLink = null;
        final FirstActivity a = Robolectric.buildActivity(FirstActivity.class).setup().get();
        TestSupport.waitFor(() -> FirstActivity.groupLink != null
            && !"一言".equals(((TextView) a.findViewById(R.id.oneword)).getText().toString()));
        Thread.sleep(300);
        TestSupport.waitFor(() -> true);
    }

    /**
     * Reads a saved dismissal; a missing key reads as false.
     */
    private static boolean stored(String key) {
        return RuntimeEnvironment.getApplication()
            .getSharedPreferences("SettingData", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    private static void assertNoPopup() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d == null || !d.isShowing());
    }

    /**
     * Once the user chooses not to be reminded, the key Version1.2 is stored. A later launch stays
     * silent even though the server still offers 1.2.
     */
    @Test
    public void updatePopupUntilDismissed() throws Exception {
        launch();
        assertNoPopup();
        serve(version(2), OFF, "短句");
        launch();
        TestSupport.dialogWith("有新版本:1.2");
        TestSupport.click("不再提示");
        assertTrue(stored("Version1.2"));
        launch();
        assertNoPopup();
    }

    /**
     * The announcement with its switch on shows its content. Its dismissal key is 公告 joined with
     * the 标识 value 7.
     */
    @Test
    public void announcementOnlyWhenOn() throws Exception {
        launch();
        assertNoPopup();
        serve(version(1), "{\"开关\":\"开\",\"标题\":\"公告\",\"内容\":\"欢迎\",\"标识\":\"7\"}", "短句");
        launch();
        TestSupport.dialogWith("欢迎");
        TestSupport.click("不再提醒");
        assertTrue(stored("公告7"));
        launch();
        assertNoPopup();
    }

    /**
     * The quote here is 24 characters. With 五 added it is 25, and the view keeps its placeholder.
     * The app asks again by itself, and once the server holds the 24-character quote, that quote
     * is shown without a relaunch. No launch call is made because the empty version file may never
     * set groupLink.
     */
    @Test
    public void longQuoteIsAskedAgain() throws Exception {
        String quote = "一二三四五六七八九十一二三四五六七八九十一二三四";
        serve("{}", OFF, quote + "五");
        FirstActivity a = Robolectric.buildActivity(FirstActivity.class).setup().get();
        TextView tv = (TextView) a.findViewById(R.id.oneword);
        Thread.sleep(300);
        TestSupport.waitFor(() -> true);
        assertEquals("一言", tv.getText().toString());
        serve("{}", OFF, quote);
        TestSupport.waitFor(() -> quote.equals(tv.getText().toString()));
    }
}
