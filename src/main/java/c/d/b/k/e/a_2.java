package c.d.b.k.e;

import android.database.ContentObserver;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 虚拟按键 ContentObserver
 */
public final class a_2 extends ContentObserver {
    public Context b;
    public Boolean c_4 = false;
    public ArrayList<c.d.b.k.e.b_2> a_4;

    /**
     * Private so the only instance is the one held in b_2. The main-looper handler makes onChange
     * run on the UI thread.
     */
    private a_2() {
        super(new Handler(Looper.getMainLooper()));
    }

    public static a_2 a() {
        return b_2.a;
    }

    /**
     * Static Inner Class
     */
    public static class b_2 {
        public static final a_2 a = new a_2();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Nothing is read until a context is set and at least one listener is registered.
        if (b == null || b.getContentResolver() == null
            || a_4 == null || a_4.isEmpty()) return;

        int force;
        if (!TextUtils.isEmpty(a.c.c.j.b_2.O("ro.miui.ui.version.name", ""))) {
            force = Settings.Global.getInt(b.getContentResolver(), "force_fsg_nav_bar", 0);
        } else if (!a.c.c.j.b_2.U()) {
            force = 0;
        } else if (a.c.c.j.b_2.V() || Build.VERSION.SDK_INT < 21) {
            force = Settings.System.getInt(b.getContentResolver(), "navigationbar_is_min", 0);
        } else {
            force = Settings.Global.getInt(b.getContentResolver(), "navigationbar_is_min", 0);
        }

        for (c.d.b.k.e.b_2 listener : a_4) {
            // Only a setting of 1 reports false. Any other value reports true, including the
            // default 0 when the setting is absent.
            listener.a(force != 1);
        }
    }
}
