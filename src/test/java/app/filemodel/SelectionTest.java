/*
 * Robolectric tests for how function rows are selected, filtered, ranged and masked. Each test
 * compiles the same three-function Lua source. It feeds the chunk path to a fresh FirstActivity as
 * a picker result. Then it drives the list, the floating buttons and the dialogs, and checks both
 * the row models and the bound views. The last test builds the row models directly and checks the
 * masked code and the page tree built from them.
 */
package app.filemodel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.util.LuaDecompiler;

import com.tc.R;
import com.tc.TestSupport;
import com.tc.activities.FirstActivity;

import decompiler.Options;

import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SelectionTest {

    // Rows: %func (4 instructions), %func-1 (1), %func-2 (3), %func-2-1 (3), %func-3 (5).
    private static final String SOURCE = "local function a() end\n"
            + "local function b(x) return function() return x end end\n"
            + "local function c(x, y) local z = x * y return z + x - y end\n";

    /**
     * Holds s.lua and its compiled chunk for the current test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by open; the row and fab helpers read it, so open must run first.
     */
    private FirstActivity activity;

    /**
     * These flags are static and outlive the activity, so a test that turns one on would change
     * the tests run after it.
     */
    @After
    public void resetFlags() {
        FirstActivity.professionalEnabled = false;
        FirstActivity.ignoreEnabled = false;
    }

    private String chunk() throws Exception {
        return TestSupport.compile(tmp.getRoot(), "s.lua", SOURCE);
    }

    /**
     * Delivers the chunk as request code 1 with RESULT_OK, as the file picker would. Returns the
     * row models; the tests change these in place and then check the views.
     */
    private List<PageSelection> open() throws Exception {
        activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("result", chunk()));
        return activity.items;
    }

    /**
     * A Robolectric list is not laid out on its own. After the looper runs the posted updates, an
     * exact 1000 by 4000 layout binds a holder for each of the five rows. Without it,
     * findViewHolderForAdapterPosition returns null.
     */
    private RecyclerView.ViewHolder row(int position) {
        RecyclerView list = activity.findViewById(R.id.listveiw_functionList);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Goes through row, so the list is laid out again and the box shows the model's current state.
     */
    private CheckBox box(int position) {
        return row(position).itemView.findViewById(R.id.list_checkbox);
    }

    /**
     * Idling afterwards lets posted adapter updates and dialogs appear before the caller checks
     * anything.
     */
    private void fab(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A row tap checks the row and a checkbox tap unchecks it again. Once row 2 is disabled, a tap
     * on it leaves both the model and the box unchecked.
     */
    @Test
    public void rowTapAndCheckboxShowOneSelection() throws Exception {
        List<PageSelection> items = open();
        row(1).itemView.performClick();
        assertTrue(items.get(1).checked);
        assertTrue(box(1).isChecked());
        box(1).performClick();
        assertFalse(items.get(1).checked);
        items.get(2).enabled = false;
        row(2).itemView.performClick();
        assertFalse(items.get(2).checked);
        assertFalse(box(2).isChecked());
    }

    /**
     * Row 4 is disabled before the fabs run. Select-all skips it, and invert flips only rows 0 to
     * 3. So the checked flag set by hand on row 4 survives.
     */
    @Test
    public void selectAllAndInvertTouchEnabledRowsOnly() throws Exception {
        List<PageSelection> items = open();
        items.get(4).enabled = false;
        fab(R.id.select_all);
        assertTrue(box(0).isChecked());
        assertTrue(items.get(3).checked);
        assertFalse(items.get(4).checked);
        items.get(4).checked = true;
        fab(R.id.select_reverse);
        assertFalse(box(0).isChecked());
        assertFalse(items.get(3).checked);
        assertTrue(items.get(4).checked);
    }

    /**
     * Returns the dialog so the caller can tell from isShowing whether the input was accepted.
     */
    private Dialog filter(String start, String end, int button) {
        fab(R.id.select_range);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.range_star)).setText(start);
        ((EditText) dialog.findViewById(R.id.range_end)).setText(end);
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * An empty start or a non-numeric start leaves the dialog open and changes no row. With counts
     * 4, 1, 3, 3, 5, shielding the range 4-5 unchecks rows 0 and 4 only.
     */
    @Test
    public void rangeFilterShieldsAndDeletesByInstructionCount() throws Exception {
        List<PageSelection> items = open();
        fab(R.id.select_all);
        assertTrue(filter("", "5", R.id.Shielding).isShowing());
        assertTrue(filter("x", "5", R.id.delete).isShowing());
        assertTrue(items.get(0).checked && items.get(4).checked && items.get(4).enabled);

        assertFalse(filter("4", "5", R.id.Shielding).isShowing());
        boolean[] shielded = {false, true, true, true, false};
        for (int i = 0; i < 5; i++) {
            assertEquals(shielded[i], items.get(i).checked);
            assertEquals(shielded[i], box(i).isChecked());
        }

        // Deleting the range 3-3 disables and unchecks rows 2 and 3, which both have 3
        // instructions, and binds them with view type 1. Row 1, with 1 instruction, keeps type 0.
        assertFalse(filter("3", "3", R.id.delete).isShowing());
        assertEquals(1, row(2).getItemViewType());
        assertEquals(1, row(3).getItemViewType());
        assertEquals(0, row(1).getItemViewType());
        assertFalse(items.get(2).enabled || items.get(2).checked || items.get(3).enabled);
        row(2).itemView.performClick();
        assertFalse(items.get(2).checked);

        // The dump counts all five rows: the two disabled rows are skipped and the other three
        // succeed.
        fab(R.id.dump);
        TestSupport.dialogWith("成功：3 失败：0 跳过：2");
    }

    @Test
    public void outRangeMarksRowChanged() throws Exception {
        // Masked instructions (0x2f) are past the opcode table: the run needs ignore on.
        FirstActivity.ignoreEnabled = true;
        // Row 4 is %func-3 with 5 instructions, so its range dialog starts at 1-5.
        open();
        row(4).itemView.findViewById(R.id.button_out).performClick();
        Dialog input = TestSupport.dialogWith("函数范围 1-5");
        for (View view : TestSupport.find(input, "1-5 ")) {
            if (view instanceof EditText) {
                ((EditText) view).setText("1-2");
            }
        }
        // The export prompt appearing shows the narrowed run has finished.
        TestSupport.click("确定");
        TestSupport.dialogWith(activity.getString(R.string.export_to_file));
        // Only the edited row shows the change marker and its new range text. Row 3 keeps the
        // marker hidden.
        View shown = row(4).itemView;
        assertEquals(View.VISIBLE, shown.findViewById(R.id.change).getVisibility());
        assertEquals("1-2 ", ((TextView) shown.findViewById(R.id.list_text)).getText().toString());
        assertEquals(View.GONE, row(3).itemView.findViewById(R.id.change).getVisibility());
    }

    @Test
    public void applyMaskAndPageTree() throws Exception {
        // Builds the rows straight from the parsed chunk, with no activity.
        List<PageSelection> items = LuaDecompiler.listFunctions(LuaDecompiler.parseFile(chunk(), new Options()));
        PageSelection c = items.get(4);
        int[] o = c.originalCode;
        c.ranges.clear();
        c.ranges.add(new PageRange(1, 2));
        c.ranges.add(new PageRange(4, 5));
        // The ranges 1-2 and 4-5 leave instruction 3 out. By default it is replaced in place by
        // 0x2f, so the code keeps its five slots.
        assertArrayEquals(new int[] {o[0], o[1], 0x2f, o[3], o[4]}, c.applyMask().code);
        FirstActivity.professionalEnabled = true;
        // With professional mode on, the instruction outside the ranges is dropped, so four
        // instructions remain.
        assertArrayEquals(new int[] {o[0], o[1], o[3], o[4]}, c.applyMask().code);

        assertEquals("%func-2-1", items.get(3).idPath);
        // The root has one child each for %func-1, %func-2 and %func-3. %func-2-1 sits under the
        // second child. Its pageRanges is the same list object as the row's ranges, so an edit to
        // one shows in the other.
        PageNode root = LuaDecompiler.buildPageTree(items);
        assertEquals(3, root.children.size());
        assertSame(items.get(3).ranges, root.children.get(1).children.get(0).pageRanges);
    }
}
