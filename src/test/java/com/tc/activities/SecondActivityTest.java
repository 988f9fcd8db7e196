/*
 * Robolectric tests for SecondActivity, a file picker. setUp makes a folder named pick on external
 * storage with b/c inside it, and stores its path under FilePath in the SettingData preferences,
 * so every picker opens there. row idles the looper before it fetches a bound row, and text and
 * icon read that row's views. The last test drives the round trip from FirstActivity's add button
 * through a pick and back into FirstActivity.
 */
package com.tc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tc.R;
import com.tc.TestSupport;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {
    private File dir;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        dir = new File(Environment.getExternalStorageDirectory(), "pick");
        new File(dir, "b/c").mkdirs();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("SettingData", 0);
        // Stored paths end with a slash, and the assertions compare against that form, such as dir
        // + "/b/".
        prefs.edit().putString("FilePath", dir + "/").commit();
    }

    private static SecondActivity start(Intent intent) {
        return Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
    }

    private static View row(SecondActivity a, int list, int i) {
        // Idling lets the RecyclerView lay out first; findViewHolderForAdapterPosition gives null
        // for rows that are not yet bound.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        ImageView image = row.findViewById(R.id.iv_item_file_select_left);
        // getCreatedFromResId gives the resource the drawable was loaded from, so icons are
        // compared by resource id.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsFoldersThenFilesWithDetailsAndIcons() throws Exception {
        // b now holds files d and e and folder c, so its row reads 文件2|文件夹1; folders sort first,
        // so b is row 0 and a.zip is row 1.
        new File(dir, "b/d").createNewFile();
        new File(dir, "b/e").createNewFile();
        // 1536 bytes is 1536 / 1024 = 1.5 KiB, shown with two decimals as 1.50K.
        File zip = Files.write(new File(dir, "a.zip").toPath(), new byte[1536]).toFile();
        SecondActivity a = start(null);
        View folder = row(a, R.id.lv, 0);
        View file = row(a, R.id.lv, 1);
        assertEquals("文件2|文件夹1", text(folder, R.id.tv_item_file_list_desc));
        assertEquals(R.mipmap.folder, icon(folder));
        // %<t reuses the same argument, so one timestamp gives the year, month, day, hour and
        // minute.
        String date = String.format(Locale.PRC, "%tY-%<tm-%<td %<tH:%<tM", zip.lastModified());
        assertEquals(date + "|1.50K", text(file, R.id.tv_item_file_list_desc));
        assertEquals(R.mipmap.zip, icon(file));
    }

    @Test
    public void foldersCrumbsMenuBackAndCloseNavigate() {
        // Custompath is the folder that the toolbar item open_qq_folder jumps to.
        String custom = new File(dir, "b/c") + "/";
        prefs.edit().putString("Custompath", custom).commit();
        SecondActivity a = start(null);
        // Opening folder b must also save it as FilePath, so the picker reopens there.
        row(a, R.id.lv, 0).performClick();
        assertEquals(dir + "/b/", a.currentPath);
        assertEquals(dir + "/b/", prefs.getString("FilePath", null));
        assertEquals("c", text(row(a, R.id.lv, 0), R.id.tv_item_file_list));
        // As the assertions show, the crumb at position 1 leads back to pick, and it too saves
        // FilePath.
        row(a, R.id.breadcrumbs_view, 1).performClick();
        assertEquals(dir + "/", a.currentPath);
        assertEquals(dir + "/", prefs.getString("FilePath", null));
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.open_qq_folder, 0);
        assertEquals(custom, a.currentPath);

        // Back goes to the parent folder; at /storage/emulated/0/ a second back finishes, and at
        // "/" the first back finishes.
        a.currentPath = "/storage/emulated/0/x/";
        a.onBackPressed();
        assertEquals("/storage/emulated/0/", a.currentPath);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());

        a = start(null);
        a.currentPath = "/";
        a.onBackPressed();
        assertTrue(a.isFinishing());

        a = start(null);
        // The toolbar's ImageButtons are clicked, and the activity must be finishing afterwards.
        for (View v : a.findViewById(R.id.toolbar).getTouchables()) {
            if (v instanceof ImageButton) {
                v.performClick();
            }
        }
        assertTrue(a.isFinishing());
    }

    @Test
    public void fileTapReturnsItAndTheMainScreenOpensIt() throws Exception {
        String chunk = TestSupport.compile(dir, "f.lua", "local function g() end return g");
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        first.findViewById(R.id.add_file).performClick();
        // The add button starts the picker for a result; its intent is fed to a real picker so the
        // reply goes through the real code path.
        ShadowActivity.IntentForResult asked = shadowOf(first).getNextStartedActivityForResult();
        assertEquals(SecondActivity.class.getName(), asked.intent.getComponent().getClassName());
        SecondActivity picker = start(asked.intent);
        // Row 2 must be the file whose path compile returned, as the check on the result extra
        // shows.
        row(picker, R.id.lv, 2).performClick();
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(chunk, result.getStringExtra("result"));
        // receiveResult delivers the reply to FirstActivity's result handler, which stores the
        // path and builds a two-item adapter.
        shadowOf(first).receiveResult(asked.intent, shadowOf(picker).getResultCode(), result);
        assertEquals(chunk, first.filePath);
        assertEquals(2, first.adapter.getItemCount());
    }
}
