package c.b.a.c.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the list-adapter library the app calls under shrunk names: only the members the
 * app calls. The view holder of one row.
 */
public class e extends RecyclerView.ViewHolder {

    /** Ids of the child views whose clicks go to the adapter's child-click listener. */
    public final Set<Integer> v = new LinkedHashSet<>();
    c_2 adapter;

    public e(View view) {
        super(view);
    }

    public e z(int viewId, CharSequence text) {
        ((TextView) w(viewId)).setText(text);
        return this;
    }

    public e y(int viewId, int imageResId) {
        ((ImageView) w(viewId)).setImageResource(imageResId);
        return this;
    }

    public View w(int viewId) {
        return itemView.findViewById(viewId);
    }

    public e v(int... viewIds) {
        for (int viewId : viewIds) {
            v.add(viewId);
            w(viewId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View child) {
                    if (adapter.i != null) {
                        adapter.i.a(adapter, child, getAdapterPosition());
                    }
                }
            });
        }
        return this;
    }
}
