/*
 * A single ContentObserver, run on the main thread, that on each settings change reads whether the
 * ROM has hidden its on-screen navigation bar and reports the result to every listener in
 * listeners. The caller must set context and listeners first; until then onChange reports nothing.
 */
package com.lxj.xpopup.util.navbar;

import android.database.ContentObserver;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import app.util.AppHelper;

import java.util.ArrayList;

/**
 * 虚拟按键 ContentObserver
 */
public final class NavigationBarObserver extends ContentObserver {
    public Context context;
    public Boolean isRegistered = false;
    public ArrayList<OnNavigationBarListener> listeners;

    /**
     * Private so the only instance is the one held in NavigationBarObserverInstance. The
     * main-looper handler makes onChange run on the UI thread.
     */
    private NavigationBarObserver() {
        super(new Handler(Looper.getMainLooper()));
    }

    /**
     * Lazy holder idiom: INSTANCE is built when NavigationBarObserverInstance is first
     * initialized, which the JVM does once.
     */
    public static NavigationBarObserver getInstance() {
        return NavigationBarObserverInstance.INSTANCE;
    }

    /**
     * Static Inner Class
     */
    public static class NavigationBarObserverInstance {
        public static final NavigationBarObserver INSTANCE = new NavigationBarObserver();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (context == null || context.getContentResolver() == null
            || listeners == null || listeners.isEmpty()) return;

        // force is 1 when the bar is hidden. A missing setting reads as 0. ROMs that are neither
        // MIUI nor EMUI always give 0. EMUI 3 and pre-Lollipop devices keep the flag in System
        // settings; later EMUI keeps it in Global.
        int force;
        if (!TextUtils.isEmpty(AppHelper.getSystemProperty("ro.miui.ui.version.name", ""))) {
            force = Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0);
        } else if (!AppHelper.isEMUI()) {
            force = 0;
        } else if (AppHelper.isEMUI3() || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            force = Settings.System.getInt(context.getContentResolver(), "navigationbar_is_min", 0);
        } else {
            force = Settings.Global.getInt(context.getContentResolver(), "navigationbar_is_min", 0);
        }

        // Each listener gets true unless force is exactly 1, so a stored 0 or 2 both report the
        // bar as shown.
        for (OnNavigationBarListener listener : listeners) {
            listener.onNavigationBarChange(force != 1);
        }
    }
}
