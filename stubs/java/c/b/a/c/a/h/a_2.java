package c.b.a.c.a.h;

/**
 * Stand-in for the list-adapter library the app calls under shrunk names: only the members the
 * app calls. An item that tells its row type.
 */
public interface a_2 {
    int a();
}
