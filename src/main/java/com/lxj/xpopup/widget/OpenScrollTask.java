package com.lxj.xpopup.widget;

/**
 * 配合 {@link SmoothScrollTask} 一起使用
 * 计算到 maxY 位置的滚动距离并投递滚动任务
 */
public class OpenScrollTask implements Runnable {
    public final SmartDragLayout layout;

    public OpenScrollTask(SmartDragLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // The distance from the current scroll to maxY. It is negative when the layout is already
        // scrolled past maxY.
        int d = layout.maxY - layout.getScrollY();
        layout.post(new SmoothScrollTask(layout, d));
    }
}
