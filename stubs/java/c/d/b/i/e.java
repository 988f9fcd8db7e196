// Stand-in for the popup library the app calls under shrunk names: only the members the app calls.
package c.d.b.i;

/**
 * 输入确认监听
 */
public interface e {
    void a(String text);
}
