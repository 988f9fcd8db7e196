package com.tc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.clans.fab.FloatingActionMenu;
import com.tc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    @Test
    public void opensMainScreen() {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportActionBar());
        assertNotNull((DrawerLayout) activity.findViewById(R.id.drawer_layout));
        assertEquals(View.VISIBLE, ((FloatingActionMenu) activity.findViewById(R.id.fab)).getVisibility());
        assertEquals(null, ((RecyclerView) activity.findViewById(R.id.listveiw_functionList)).getAdapter());
    }
}
