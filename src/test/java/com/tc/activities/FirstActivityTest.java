/*
 * Robolectric tests that drive FirstActivity through its navigation drawer, toolbar menu and
 * floating buttons, and check dialogs, started activities and static flags. start builds the
 * activity and drains the main looper, and every test begins with it. The static flags
 * professionalEnabled and ignoreEnabled outlive each activity, so resetFlags clears them after
 * every test. No file is chosen in any test, so each list command is expected only to warn.
 */
package com.tc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import com.github.clans.fab.FloatingActionMenu;
import com.tc.R;
import com.tc.TestSupport;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    @After
    public void resetFlags() {
        // These statics are not reset by building a new activity, so a test that fails while a
        // flag is on would otherwise leave it on for the next test.
        FirstActivity.professionalEnabled = false;
        FirstActivity.ignoreEnabled = false;
    }

    private static FirstActivity start() {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // setup() runs create, start and resume; idling then runs the tasks those steps posted, so
        // views and menus are ready before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Menu menu(FirstActivity activity) {
        // The options menu lives on this toolbar, and performIdentifierAction on it reaches the
        // activity's item handler just as a tap would.
        return ((Toolbar) activity.findViewById(R.id.activity_transition_header)).getMenu();
    }

    /** Lets the drawer's slide end: its scroll step runs only when asked. */
    private static void settle(DrawerLayout drawer) {
        // Moving the clock one second lets the slide's time pass; computeScroll then applies the
        // final position, and the last idle runs whatever that step posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensMainScreen() {
        FirstActivity activity = start();
        assertNotNull(activity.getSupportActionBar());
        assertNotNull((DrawerLayout) activity.findViewById(R.id.drawer_layout));
        assertEquals(View.VISIBLE, ((FloatingActionMenu) activity.findViewById(R.id.fab)).getVisibility());
        // Without a chosen file the function list has no adapter yet.
        assertEquals(null, ((RecyclerView) activity.findViewById(R.id.listveiw_functionList)).getAdapter());
    }

    @Test
    public void drawerShowsHelpStartsSettingsAndClosesOnBack() throws Exception {
        FirstActivity activity = start();
        activity.navigationView.getMenu().performIdentifierAction(R.id.help, 0);
        assertNotNull(TestSupport.dialogWith("帮助"));
        activity.navigationView.getMenu().performIdentifierAction(R.id.settings, 0);
        // getNextStartedActivity removes the intent from the queue as it returns it.
        assertEquals(SettingActivity.class.getName(),
            shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.drawerLayout.openDrawer(GravityCompat.START);
        settle(activity.drawerLayout);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        // With the drawer open, back only closes it; the second back finishes the activity.
        activity.onBackPressed();
        settle(activity.drawerLayout);
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuTogglesProfessionalAndIgnore() {
        Menu menu = menu(start());
        // Each pass taps both items once, so the first pass turns them on and the second turns
        // them off, and the checked state must match the static flag after each pass.
        for (boolean on : new boolean[] {true, false}) {
            menu.performIdentifierAction(R.id.professional, 0);
            menu.performIdentifierAction(R.id.ignore, 0);
            assertEquals(on, menu.findItem(R.id.professional).isChecked());
            assertEquals(on, FirstActivity.professionalEnabled);
            assertEquals(on, menu.findItem(R.id.ignore).isChecked());
            assertEquals(on, FirstActivity.ignoreEnabled);
        }
    }

    @Test
    public void listCommandsWithoutFileOnlyWarn() throws Exception {
        FirstActivity activity = start();
        // The 0 entry stands for the toolbar menu's dump item rather than a button; the other five
        // are button ids.
        int[] fabs = {R.id.start, R.id.dump, R.id.select_all, R.id.select_reverse, R.id.select_range, 0};
        for (int i = 0; i < fabs.length; i++) {
            if (fabs[i] != 0) {
                activity.findViewById(fabs[i]).performClick();
            } else {
                menu(activity).performIdentifierAction(R.id.dump, 0);
            }
            // The sleep and the idle let any work the click started reach the main looper before
            // the dialogs are counted.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            // Each command adds exactly one dialog, so after the third command (i = 2) three
            // dialogs have been shown.
            assertEquals(i + 1, ShadowDialog.getShownDialogs().size());
            assertFalse(TestSupport.find(ShadowDialog.getLatestDialog(), "你没有选择文件").isEmpty());
        }
        // None of the six commands built a list.
        assertNull(activity.adapter);
    }
}
