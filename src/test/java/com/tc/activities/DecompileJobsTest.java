/*
 * Robolectric tests for the main screen's jobs on one small chunk: listing the functions,
 * importing source, listing constants, running a narrowed range and exporting it, writing the
 * whole file, running the fab batch and dumping the luaj listing. Each test opens the file as a
 * picker result with request code 1 on a fresh activity. Then it waits on dialogs through
 * TestSupport and reads the output files the app writes next to the input.
 */
package com.tc.activities;

import static android.os.Looper.getMainLooper;
import static com.tc.TestSupport.click;
import static com.tc.TestSupport.dialogWith;
import static com.tc.TestSupport.find;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.filemodel.PageRange;
import app.filemodel.PageSelection;

import com.tc.R;
import com.tc.TestSupport;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DecompileJobsTest {
    /**
     * The main function holds f, which holds g, and h. So the rows are %func, %func-1, %func-1-1
     * and %func-2. The print call gives main the constants print, hello and 42.
     */
    private static final String SOURCE = "local function f() local function g() return 1 end return g end\n"
            + "local function h() return 2 end\nprint('hello', 42)\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private FirstActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Tests turn these static flags on, so they are cleared to keep later tests unaffected.
     */
    @After
    public void tearDown() {
        FirstActivity.ignoreEnabled = false;
        FirstActivity.professionalEnabled = false;
    }

    private String open(String path) {
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("result", path));
        shadowOf(getMainLooper()).idle();
        return path;
    }

    private String openChunk() throws IOException {
        return open(TestSupport.compile(tmp.getRoot(), "a.lua", SOURCE));
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.listveiw_functionList);
    }

    /**
     * getChildAt matches the adapter position only while every row is on screen and unscrolled,
     * which holds for these four rows.
     */
    private View row(int position, int id) {
        return list().getChildAt(position).findViewById(id);
    }

    private File write(String name, String text) throws IOException {
        File file = new File(tmp.getRoot(), name);
        Files.write(file.toPath(), text.getBytes(UTF_8));
        return file;
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(tmp.getRoot(), name).toPath()), UTF_8);
    }

    @Test
    public void chunkListsMainThenNestedFunctions() throws Exception {
        openChunk();
        List<String> ids = new ArrayList<>();
        for (PageSelection item : activity.items) {
            ids.add(item.idPath);
        }
        assertEquals(Arrays.asList("%func", "%func-1", "%func-1-1", "%func-2"), ids);
        assertEquals(4, list().getChildCount());
        // Row 3 is %func-2, labelled with its index and its count of 3 instructions.
        assertEquals("[3]指令总数:3", ((TextView) row(3, R.id.func_name)).getText().toString());
    }

    /**
     * A .lua file gets a warning dialog first, then is compiled next to itself as .luac and opened
     * with its four rows. A file that is not Lua gets a different warning. Choosing to continue
     * ends in the message that it could not be compiled.
     */
    @Test
    public void sourceIsCompiledAndNonLuaWarns() throws Exception {
        String src = write("b.lua", SOURCE).getPath();
        open(src);
        dialogWith(activity.getString(R.string.import_failed));
        click("确定");
        assertEquals(src + ".luac", activity.filePath);
        assertEquals(4, activity.items.size());
        assertEquals(4, list().getChildCount());

        open(write("c.txt", "this is not lua {").getPath());
        dialogWith(activity.getString(R.string.no_lua52));
        click("继续");
        dialogWith(activity.getString(R.string.no_compile));
    }

    /**
     * The constants of main are numbered from 1, with strings quoted and numbers bare.
     */
    @Test
    public void infoButtonListsConstants() throws Exception {
        openChunk();
        row(0, R.id.button_info).performClick();
        String text = ((TextView) find(dialogWith("常量列表"), "<1> ").get(0)).getText().toString();
        assertEquals("<1> \"print\"\n<2> \"hello\"\n<3> 42\n", text);
    }

    @Test
    public void outButtonDecompilesRangeAndExports() throws Exception {
        openChunk();
        FirstActivity.ignoreEnabled = true;
        // Row 2 is %func-1-1; its default range covers its 3 instructions.
        String range = ((TextView) row(2, R.id.list_text)).getText().toString();
        assertEquals("1-3 ", range);
        row(2, R.id.button_out).performClick();
        EditText input = null;
        for (View view : find(dialogWith("输入范围"), range)) {
            if (view instanceof EditText) {
                input = (EditText) view;
            }
        }
        // The token x-1 cannot be read. The result shows instruction 1 and no instruction 2, so
        // only 1-1 takes effect.
        input.setText("x-1 1-1");
        click("确定");
        String result = activity.getString(R.string.result);
        String text = ((TextView) find(dialogWith(result), "-- 1 LOADK").get(0)).getText().toString();
        assertTrue(text, text.startsWith("function %func()") && !text.contains("-- 2 "));
        click(activity.getString(R.string.export_to_file));
        // The export holds the shown text and is named with the [反2] prefix before the chunk's
        // name.
        assertEquals(text, read("[反2]a.lua.luac"));
    }

    /**
     * With row 2 disabled, the whole-file output still has the other functions. The body of
     * %func-1-1 up to its first end has no RETURN, so the disabled function's instructions are
     * left out.
     */
    @Test
    public void startWritesWholeFileAndCutsDisabledFunction() throws Exception {
        openChunk();
        activity.items.get(2).enabled = false;
        activity.findViewById(R.id.start).performClick();
        dialogWith(activity.getString(R.string.decompile_succeeded));
        String out = read("[反]a.lua.luac");
        assertTrue(out, out.contains("function %func-1()") && out.contains("function %func-2()"));
        String cut = out.substring(out.indexOf("function %func-1-1()"));
        assertFalse(out, cut.substring(0, cut.indexOf("end")).contains("RETURN"));
    }

    /**
     * Every row is checked, row 1 is cut to the range 1-1 and row 3 is disabled. That gives 2
     * successes, 1 failure and 1 skip. The failed row is unchecked and a successful row stays
     * checked. With ignore on, the cut row also succeeds.
     */
    @Test
    public void testFabCountsAndDeselects() throws Exception {
        openChunk();
        for (PageSelection item : activity.items) {
            item.checked = true;
        }
        activity.items.get(1).ranges.set(0, new PageRange(1, 1));
        activity.items.get(3).enabled = false;
        activity.findViewById(R.id.dump).performClick();
        dialogWith("成功：2 失败：1 跳过：1");
        assertFalse(activity.items.get(1).checked);
        assertTrue(activity.items.get(2).checked);

        FirstActivity.ignoreEnabled = true;
        activity.findViewById(R.id.dump).performClick();
        dialogWith("成功：3 失败：0 跳过：1");
    }

    /**
     * The menu dump writes the luaj listing to the chunk's name plus .dump.txt. The same menu item
     * on a file that is not a chunk shows the failure message.
     */
    @Test
    public void menuDumpWritesLuajListing() throws Exception {
        String chunk = openChunk();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.dump));
        dialogWith(activity.getString(R.string.decompile_succeeded));
        String dump = read(new File(chunk).getName() + ".dump.txt");
        assertTrue(dump, dump.contains("main <") && dump.contains("LOADK  0 -1  ; 2"));

        activity.filePath = write("d.luac", "this is not lua {").getPath();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.dump));
        dialogWith(activity.getString(R.string.decompile_failed));
    }
}
