// Stand-in for the popup library: only the members the app calls.
package com.lxj.xpopup;

/**
 * 弹窗配置常量
 */
public class XPopup {
    //动画时长（毫秒）
    public static int animationDuration = 300;
}
