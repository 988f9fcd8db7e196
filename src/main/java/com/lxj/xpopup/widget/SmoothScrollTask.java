/*
 * Starts the layout's scroller from its current scroll offset, moving vertically by distance over
 * XPopup.animationDuration, then requests a redraw on the next animation frame.
 */
package com.lxj.xpopup.widget;

import android.support.v4.view.ViewCompat;

import com.lxj.xpopup.XPopup;

/**
 * 滚动到指定位置任务
 */
public class SmoothScrollTask implements Runnable {
    public final SmartDragLayout layout;
    public final int distance;

    public SmoothScrollTask(SmartDragLayout layout, int distance) {
        this.layout = layout;
        this.distance = distance;
    }

    @Override
    public void run() {
        layout.scroller.startScroll(
            layout.getScrollX(),
            layout.getScrollY(),
            0,
            distance,
            XPopup.animationDuration);
        ViewCompat.postInvalidateOnAnimation(layout);
    }
}
