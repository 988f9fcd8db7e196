package com.chad.library.adapter.base;

import android.view.View;

/**
 * Stand-in for the list-adapter library: only the members the app calls. The long-click listener
 * on a row's child views; the app registers no long-click handler, so it consumes nothing and the
 * click still goes to the click listener.
 */
public class ChildLongClickListener implements View.OnLongClickListener {

    public ChildLongClickListener(BaseViewHolder helper) {
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
