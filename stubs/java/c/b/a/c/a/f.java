package c.b.a.c.a;

import android.view.View;

/**
 * Stand-in for the list-adapter library the app calls under shrunk names: only the members the
 * app calls. The long-click listener on a row's child views; the app registers no long-click
 * handler, so it consumes nothing and the click still goes to the click listener.
 */
public class f implements View.OnLongClickListener {

    public f(e helper) {
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
