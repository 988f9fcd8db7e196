// Stand-in for the popup library the app calls under shrunk names: only the members the app calls.
package c.d.b.f;

import android.content.Context;

/**
 * 自定义居中弹窗
 */
public class d_2 extends e {

    public d_2(Context context) {
        super(context);
    }
}
