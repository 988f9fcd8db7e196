// Stand-in for the popup library the app calls under shrunk names: only the members the app calls.
package c.d.b.h;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.d.b.f.e;

/**
 * 确认弹窗：标题、内容、取消和确定按钮
 */
public class a_2 extends e {
    //标题、内容、提示、取消文字、确定文字
    public String w, x, y, z, A;
    public c.d.b.i.a_2 q;
    public c.d.b.i.c_2 r;
    protected LinearLayout body;

    public a_2(Context context) {
        super(context);
    }

    @Override
    public void j() {
        Context context = getContext();
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setBackgroundColor(Color.WHITE);
        body.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText(w);
        title.setTextSize(18);
        title.setTextColor(0xFF212121);
        body.addView(title);
        if (x != null) {
            TextView text = new TextView(context);
            text.setText(x);
            text.setTextColor(0xFF616161);
            body.addView(text);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(z != null ? z : "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
        Button confirm = new Button(context);
        confirm.setText(A != null ? A : "确定");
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
        if (q != null) {
            q.a();
        }
        c();
    }

    protected void onConfirm() {
        c();
    }
}
