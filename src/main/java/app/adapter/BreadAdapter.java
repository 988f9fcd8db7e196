/*
 * Binds each breadcrumb string to the button in an item_bread row and registers that button for
 * child clicks, so taps reach the adapter's item-child click listener.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tc.R;

import java.util.List;

public class BreadAdapter extends BaseQuickAdapter {
    public int selectedPosition = -1;

    public BreadAdapter(List<String> data) {
        super(R.layout.item_bread, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        helper.setText(R.id.btn_bread, (String) item);
        helper.addOnClickListener(R.id.btn_bread);
    }
}
