package c.d.b.l;

import android.support.v4.view.ViewCompat;

import c.d.b.d_2;

import com.lxj.xpopup.widget.SmartDragLayout;

/**
 * 滚动到指定位置任务
 */
public class b_2 implements Runnable {
    public final SmartDragLayout c_4;
    public final int b;

    public b_2(SmartDragLayout layout, int distance) {
        this.c_4 = layout;
        this.b = distance;
    }

    @Override
    public void run() {
        SmartDragLayout layout = this.c_4;
        // Scrolls only vertically. The distance was fixed when this task was built, so a scroll
        // change in between is not accounted for.
        layout.c_4.startScroll(
            layout.getScrollX(),
            layout.getScrollY(),
            0,
            b,
            d_2.b);
        ViewCompat.postInvalidateOnAnimation(layout);
    }
}
