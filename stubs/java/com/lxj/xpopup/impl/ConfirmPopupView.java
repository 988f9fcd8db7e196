// Stand-in for the popup library: only the members the app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * 确认弹窗：标题、内容、取消和确定按钮
 */
public class ConfirmPopupView extends CenterPopupView {
    //标题、内容、提示、取消文字、确定文字
    public String title, content, hint, cancelText, confirmText;
    public OnCancelListener cancelListener;
    public OnConfirmListener confirmListener;
    protected LinearLayout body;

    public ConfirmPopupView(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        Context context = getContext();
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setBackgroundColor(Color.WHITE);
        body.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setTextColor(0xFF212121);
        body.addView(titleView);
        if (content != null) {
            TextView text = new TextView(context);
            text.setText(content);
            text.setTextColor(0xFF616161);
            body.addView(text);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(cancelText != null ? cancelText : "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
        Button confirm = new Button(context);
        confirm.setText(confirmText != null ? confirmText : "确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        body.addView(buttons);

        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected void onCancel() {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
        dismiss();
    }

    /**
     * This stub only dismisses and never calls confirmListener, unlike the library's confirm
     * popup, which calls confirmListener.onConfirm() on the confirm tap.
     */
    protected void onConfirm() {
        dismiss();
    }
}
