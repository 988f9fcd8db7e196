package app.adapter;

import c.b.a.c.a.c_2;
import c.b.a.c.a.e;

import com.tc.R;

import java.util.List;

public class BreadAdapter extends c_2 {
    public int selectedPosition = -1;

    public BreadAdapter(List<String> data) {
        super(R.layout.item_bread, data);
    }

    /**
     * Each item must be a String, and each one fills one btn_bread row.
     */
    @Override
    public void j(e helper, Object item) {
        helper.z(R.id.btn_bread, (String) item);
        helper.v(R.id.btn_bread);
    }
}
