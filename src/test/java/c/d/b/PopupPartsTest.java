package c.d.b;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import c.d.b.k.e.a_2;
import c.d.b.k.e.b_2;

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

    @After
    public void reset() {
        a_2.a().b = null;
        a_2.a().a_4 = null;
        ShadowSystemProperties.reset();
    }

    @Test
    public void navigationBarObserverReadsTheSettingOfItsSystem() {
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        List<Boolean> told = new ArrayList<>();
        a_2 observer = a_2.a();
        observer.a_4 = new ArrayList<>(Arrays.<b_2>asList(told::add, told::add));
        observer.onChange(false);
        assertEquals(0, told.size());

        observer.b = context;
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

    @Test
    public void dragLayoutScrollsFromWhereItIsToItsTarget() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartDragLayout layout = new SmartDragLayout(activity);
        activity.setContentView(layout);
        layout.scrollTo(0, 40);
        layout.k = 240;
        layout.post(new c.d.b.l.a_2(layout));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(d_2.b + 50));
        layout.computeScroll();
        assertEquals(240, layout.getScrollY());
    }
}
