package c.b.a.c.a;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for the list-adapter library the app calls under shrunk names: only the members the
 * app calls. An adapter over one row layout; rows are bound through j(helper, item).
 */
public abstract class c_2<T> extends RecyclerView.Adapter<e> {

    /** Child-click listener, called for the child views a row registered with e.v(ids). */
    public interface b_2 {
        void a(c_2 adapter, View view, int position);
    }

    /** Item-click listener, called when a whole row is tapped. */
    public interface c_3 {
        void a(c_2 adapter, View view, int position);
    }

    public List<T> u;
    public b_2 i;
    public c_3 j;
    private final int layoutResId;

    public c_2(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.u = data;
    }

    /** Fills one row from its item. */
    public abstract void j(e helper, Object item);

    int layoutFor(int viewType) {
        return layoutResId;
    }

    @Override
    public e onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(layoutFor(viewType), parent, false);
        final e holder = new e(row);
        holder.adapter = this;
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (j != null) {
                    j.a(c_2.this, v, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(e holder, int position) {
        j(holder, u.get(position));
    }

    @Override
    public int getItemCount() {
        return u == null ? 0 : u.size();
    }
}
