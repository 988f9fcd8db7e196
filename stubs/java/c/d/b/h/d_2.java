// Stand-in for the popup library the app calls under shrunk names: only the members the app calls.
package c.d.b.h;

import android.content.Context;
import android.widget.EditText;

/**
 * 输入弹窗：确认弹窗加一个输入框
 */
public class d_2 extends a_2 {
    //输入框预置文字
    public String D;
    public c.d.b.i.a_2 E;
    public c.d.b.i.e F;
    protected EditText input;

    public d_2(Context context) {
        super(context);
    }

    @Override
    public void j() {
        super.j();
        input = new EditText(getContext());
        input.setText(D);
        input.setHint(y);
        input.setTextColor(0xFF212121);
        //放在按钮行前面
        body.addView(input, body.getChildCount() - 1);
    }

    @Override
    protected void onCancel() {
        if (E != null) {
            E.a();
        }
        c();
    }

    @Override
    protected void onConfirm() {
        if (F != null) {
            F.a(input.getText().toString());
        }
        c();
    }
}
