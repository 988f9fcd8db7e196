package app.adapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;

import app.filemodel.PageSelection;

import c.b.a.c.a.a_2;
import c.b.a.c.a.e;
import c.b.a.c.a.f;

import com.tc.R;

import java.util.List;

public class FuncListAdapter extends a_2<PageSelection> {

    public FuncListAdapter(List data) {
        super(data);
        if (y == null) {
            y = new SparseIntArray();
        }
        y.put(0, R.layout.item_listview_fun);
        if (y == null) {
            y = new SparseIntArray();
        }
        y.put(1, R.layout.item_listview_hide);
    }


    @Override
    public void j(e helper, Object i) {
        final PageSelection item = (PageSelection) i;
        // Only the value 0 binds anything. Rows with any other value are left as inflated.
        switch (helper.getItemViewType()) {
            case 0:
                //选择框
                helper.z(R.id.list_text, item.rangesToString());
                helper.z(R.id.func_name, "[" + helper.getLayoutPosition() + "]" + "指令总数:" + item.originalCode.length);
                // The new listener is attached before setChecked. Otherwise a recycled row's old
                // listener would write this state into the previous item.
                CompoundButton.OnCheckedChangeListener listener = new ItemCheckListener(this, item);
                ((CompoundButton) helper.w(R.id.list_checkbox)).setOnCheckedChangeListener(listener);

                boolean isSelect = item.checked;
                View checkboxView = helper.w(R.id.list_checkbox);
                if (checkboxView instanceof Checkable) {
                    ((Checkable) checkboxView).setChecked(isSelect);
                }
                //设置全部点击事件
                int[] clickItem = new int[]{R.id.button_info, R.id.button_out};
                helper.v(clickItem);
                // Each button is made long-clickable so its long-click listener can fire.
                for (int cId : clickItem) {
                    helper.v.add(cId);
                    View view = helper.w(cId);
                    if (view != null) {
                        if (!view.isLongClickable()) {
                            view.setLongClickable(true);
                        }
                        view.setOnLongClickListener(new f(helper));
                    }
                }
                //已修改标记
                boolean isBedlnfo = item.changed;
                View funcView = helper.w(R.id.change);
                if (isBedlnfo) {
                    funcView.setVisibility(View.VISIBLE);
                } else {
                    funcView.setVisibility(View.GONE);
                }
                break;
        }
    }
}
