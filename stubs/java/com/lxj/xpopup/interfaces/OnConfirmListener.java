// Stand-in for the popup library: only the members the app calls.
package com.lxj.xpopup.interfaces;

/**
 * 确认监听
 */
public interface OnConfirmListener {
}
