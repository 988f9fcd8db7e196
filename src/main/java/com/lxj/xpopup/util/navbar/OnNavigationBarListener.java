/*
 * Callback that receives whether the navigation bar is shown.
 */
package com.lxj.xpopup.util.navbar;

public interface OnNavigationBarListener {

    void onNavigationBarChange(boolean isDisplay);
}
