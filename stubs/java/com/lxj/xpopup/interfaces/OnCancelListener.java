// Stand-in for the popup library: only the members the app calls.
package com.lxj.xpopup.interfaces;

/**
 * 取消监听
 */
public interface OnCancelListener {
    void onCancel();
}
