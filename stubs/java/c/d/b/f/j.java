// Stand-in for the popup library the app calls under shrunk names: only the members the app calls.
package c.d.b.f;

/**
 * 弹窗配置
 */
public class j {
}
