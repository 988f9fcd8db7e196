// Stand-in for the popup library: only the members the app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.EditText;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;

/**
 * 输入弹窗：确认弹窗加一个输入框
 */
public class InputConfirmPopupView extends ConfirmPopupView {
    //输入框预置文字
    public String inputContent;
    public OnInputConfirmListener inputConfirmListener;
    protected EditText input;

    public InputConfirmPopupView(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        input = new EditText(getContext());
        input.setText(inputContent);
        input.setHint(hint);
        input.setTextColor(0xFF212121);
        //放在按钮行前面
        body.addView(input, body.getChildCount() - 1);
    }

    @Override
    protected void onConfirm() {
        if (inputConfirmListener != null) {
            inputConfirmListener.onConfirm(input.getText().toString());
        }
        dismiss();
    }
}
