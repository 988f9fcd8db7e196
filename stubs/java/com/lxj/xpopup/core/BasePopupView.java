// Stand-in for the popup library: only the members the app calls.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * 弹窗基类：显示在一个 Dialog 里
 */
public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    protected Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    // Builds the content; runs once, on the first show.
    protected void build() {
    }

    //显示
    public void show() {
        if (dialog == null) {
            build();
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
        }
        dialog.show();
    }

    //关闭
    public void dismiss() {
        dialog.dismiss();
    }
}
