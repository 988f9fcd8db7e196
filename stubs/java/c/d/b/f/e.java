// Stand-in for the popup library the app calls under shrunk names: only the members the app calls.
package c.d.b.f;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * 居中弹窗
 */
public class e extends c_2 {

    public e(Context context) {
        super(context);
    }

    @Override
    protected void build() {
        int layoutId = getImplLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        }
        j();
    }

    //布局资源，0 表示没有
    public int getImplLayoutId() {
        return 0;
    }

    //布局加载后调用
    public void j() {
    }
}
