// Stand-in for the popup library the app calls under shrunk names: only the members the app calls.
package c.d.b;

/**
 * 弹窗配置常量
 */
public class d_2 {
    //动画时长（毫秒）
    public static int b = 300;
}
