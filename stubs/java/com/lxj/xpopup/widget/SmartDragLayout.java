// Stand-in for the popup library's drag layout: only the members the app calls.
package com.lxj.xpopup.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * 可拖动布局：跟随 c_4 滚动
 */
public class SmartDragLayout extends FrameLayout {
    //目标滚动位置
    public int k;
    public OverScroller c_4;

    public SmartDragLayout(Context context) {
        this(context, null);
    }

    public SmartDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        c_4 = new OverScroller(context);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (c_4.computeScrollOffset()) {
            scrollTo(c_4.getCurrX(), c_4.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
