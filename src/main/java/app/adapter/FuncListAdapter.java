/*
 * Renders PageSelection items in two layouts keyed by item view type. Type 0 rows show the ranges
 * text, the position, the instruction count, a checkbox, two buttons that take clicks and long
 * clicks, and a changed marker. Type 1 rows use the hidden layout and get no binding here. The
 * checkbox writes back through ItemCheckListener, so the checked state lives on the item and
 * survives view recycling.
 */
package app.adapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;

import app.filemodel.PageSelection;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.ChildLongClickListener;
import com.tc.R;

import java.util.List;

public class FuncListAdapter extends BaseMultiItemQuickAdapter<PageSelection> {

    public FuncListAdapter(List data) {
        super(data);
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        // Type 1 is the value FilterDialog's delete path writes to item.mode for rows it hides.
        layouts.put(0, R.layout.item_listview_fun);
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(1, R.layout.item_listview_hide);
    }


    @Override
    public void convert(BaseViewHolder helper, Object i) {
        final PageSelection item = (PageSelection) i;
        switch (helper.getItemViewType()) {
            case 0:
                //选择框
                helper.setText(R.id.list_text, item.rangesToString());
                // For example, a 120-instruction selection at position 3 shows [3], then the
                // label, then 120.
                helper.setText(R.id.func_name, "[" + helper.getLayoutPosition() + "]" + "指令总数:" + item.originalCode.length);
                // The listener is installed before setChecked below, so restoring the box for this
                // item fires the new listener. That writes the same value back to this item rather
                // than changing the item a recycled view held before.
                CompoundButton.OnCheckedChangeListener listener = new ItemCheckListener(this, item);
                ((CompoundButton) helper.getView(R.id.list_checkbox)).setOnCheckedChangeListener(listener);

                boolean isSelect = item.checked;
                View checkboxView = helper.getView(R.id.list_checkbox);
                if (checkboxView instanceof Checkable) {
                    ((Checkable) checkboxView).setChecked(isSelect);
                }
                //设置全部点击事件
                int[] clickItem = new int[]{R.id.button_info, R.id.button_out};
                helper.addOnClickListener(clickItem);
                for (int cId : clickItem) {
                    helper.itemChildLongClickViewIds.add(cId);
                    View view = helper.getView(cId);
                    if (view != null) {
                        if (!view.isLongClickable()) {
                            view.setLongClickable(true);
                        }
                        view.setOnLongClickListener(new ChildLongClickListener(helper));
                    }
                }
                //已修改标记
                boolean isChanged = item.changed;
                View changeView = helper.getView(R.id.change);
                if (isChanged) {
                    changeView.setVisibility(View.VISIBLE);
                } else {
                    changeView.setVisibility(View.GONE);
                }
                break;
        }
    }
}
