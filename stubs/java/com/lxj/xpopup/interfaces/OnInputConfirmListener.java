// Stand-in for the popup library: only the members the app calls.
package com.lxj.xpopup.interfaces;

/**
 * 输入确认监听
 */
public interface OnInputConfirmListener {
    void onConfirm(String text);
}
