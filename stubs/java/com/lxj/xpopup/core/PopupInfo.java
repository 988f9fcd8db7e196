// Stand-in for the popup library: only the members the app calls.
package com.lxj.xpopup.core;

/**
 * 弹窗配置
 */
public class PopupInfo {
}
