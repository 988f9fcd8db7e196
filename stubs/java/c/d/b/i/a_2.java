// Stand-in for the popup library the app calls under shrunk names: only the members the app calls.
package c.d.b.i;

/**
 * 取消监听
 */
public interface a_2 {
    void a();
}
