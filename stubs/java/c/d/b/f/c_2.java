// Stand-in for the popup library the app calls under shrunk names: only the members the app calls.
package c.d.b.f;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * 弹窗基类：显示在一个 Dialog 里
 */
public class c_2 extends FrameLayout {
    public j b;
    protected Dialog dialog;

    public c_2(Context context) {
        super(context);
    }

    // Builds the content; runs once, on the first show.
    protected void build() {
    }

    //显示
    public void l() {
        if (dialog == null) {
            build();
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
        }
        dialog.show();
    }

    //关闭
    public void c() {
        dialog.dismiss();
    }
}
