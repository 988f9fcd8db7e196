/*
 * Robolectric tests for two popup parts. One test drives the navigation-bar observer singleton
 * through several system-property and settings combinations. The other runs the open-scroll task
 * on a real layout.
 */
package com.lxj.xpopup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.lxj.xpopup.util.navbar.NavigationBarObserver;
import com.lxj.xpopup.util.navbar.OnNavigationBarListener;
import com.lxj.xpopup.widget.OpenScrollTask;
import com.lxj.xpopup.widget.SmartDragLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class PopupPartsTest {

    /**
     * The observer is a singleton that outlives each test, so its context and listeners are
     * cleared here. The overridden system properties are reset too.
     */
    @After
    public void reset() {
        NavigationBarObserver.getInstance().context = null;
        NavigationBarObserver.getInstance().listeners = null;
        ShadowSystemProperties.reset();
    }

    /**
     * Each onChange adds two entries, one per listener; with no context, nothing is added. The
     * expected pairs are: no vendor gives 0, so true. MIUI reads force_fsg_nav_bar 1, so false,
     * then 0, so true. The EMUI 4.1 property reads the Global value 1, so false. EMUI 3.1 reads
     * the unset System value 0, so true, then 1, so false.
     */
    @Test
    public void navigationBarObserverReadsTheSettingOfItsSystem() {
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        List<Boolean> told = new ArrayList<>();
        NavigationBarObserver observer = NavigationBarObserver.getInstance();
        observer.listeners = new ArrayList<>(Arrays.<OnNavigationBarListener>asList(told::add, told::add));
        observer.onChange(false);
        assertEquals(0, told.size());

        observer.context = context;
        Settings.Global.putInt(resolver, "force_fsg_nav_bar", 1);
        Settings.Global.putInt(resolver, "navigationbar_is_min", 1);
        observer.onChange(false);
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V12");
        observer.onChange(false);
        Settings.Global.putInt(resolver, "force_fsg_nav_bar", 0);
        observer.onChange(false);
        ShadowSystemProperties.override("ro.miui.ui.version.name", "");
        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_4.1");
        observer.onChange(false);
        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_3.1");
        observer.onChange(false);
        Settings.System.putInt(resolver, "navigationbar_is_min", 1);
        observer.onChange(false);
        assertEquals(Arrays.asList(true, true, false, false, true, true, false, false, true, true,
            false, false), told);
    }

    /**
     * The layout starts at 40 with a target of 240, so the task posts a 200-pixel scroll. The
     * first idle runs both posted tasks. Advancing past the animation duration finishes the
     * scroller, and computeScroll applies its last position.
     */
    @Test
    public void dragLayoutScrollsFromWhereItIsToItsTarget() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartDragLayout layout = new SmartDragLayout(activity);
        activity.setContentView(layout);
        layout.scrollTo(0, 40);
        layout.maxY = 240;
        layout.post(new OpenScrollTask(layout));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(XPopup.animationDuration + 50));
        layout.computeScroll();
        assertEquals(240, layout.getScrollY());
    }
}
