package c.b.a.c.a;

import android.util.SparseIntArray;

import java.util.List;

/**
 * Stand-in for the list-adapter library the app calls under shrunk names: only the members the
 * app calls. An adapter with several row types: each item tells its type through h.a_2.a(), and
 * y maps a type to its row layout.
 */
public abstract class a_2<T> extends c_2<T> {

    public SparseIntArray y;

    public a_2(List<T> data) {
        super(0, data);
    }

    @Override
    public int getItemViewType(int position) {
        return ((c.b.a.c.a.h.a_2) u.get(position)).a();
    }

    @Override
    int layoutFor(int viewType) {
        return y.get(viewType);
    }
}
