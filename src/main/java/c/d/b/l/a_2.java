package c.d.b.l;

import com.lxj.xpopup.widget.SmartDragLayout;

/**
 * 配合 {@link b_2} 一起使用
 * 计算到 k 位置的滚动距离并投递滚动任务
 */
public class a_2 implements Runnable {
    public final SmartDragLayout b;

    public a_2(SmartDragLayout layout) {
        this.b = layout;
    }

    @Override
    public void run() {
        SmartDragLayout layout = this.b;
        // The distance from the current scroll to k. It is negative when the layout is already
        // scrolled past k.
        int d = layout.k - layout.getScrollY();
        layout.post(new b_2(layout, d));
    }
}
