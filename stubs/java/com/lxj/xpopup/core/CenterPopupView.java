// Stand-in for the popup library: only the members the app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * 居中弹窗
 */
public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected void build() {
        int layoutId = getImplLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        }
        onCreate();
    }

    //布局资源，0 表示没有
    public int getImplLayoutId() {
        return 0;
    }

    //布局加载后调用
    public void onCreate() {
    }
}
