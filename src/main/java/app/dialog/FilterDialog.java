/*
 * Centered popup that reads an inclusive instruction-count range from two inputs and applies it to
 * each PageSelection in the activity's adapter. The shield button only unchecks matching items.
 * The delete button also disables them and switches them to the hidden row type. Both paths reach
 * the adapter through the listener, which must be set with setOnInputListener and be a
 * FilterInputListener, and both dismiss the dialog before refreshing the whole list.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.filemodel.PageSelection;

import com.lxj.xpopup.core.CenterPopupView;
import com.tc.R;
import com.tc.activities.FilterInputListener;

/**
 * 过滤指令对话框
 */

public class FilterDialog extends CenterPopupView implements View.OnClickListener {
    public InputListener listener;
    public Button deleteButton, shieldButton;
    public EditText rangeStartInput, rangeEndInput;
    /**
     * These are the last parsed bounds. Both are inclusive and are not reordered, so a start above
     * the end matches nothing.
     */
    public int rangeStart, rangeEnd;

    public FilterDialog(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.custom_layout;
    }

    @Override
    public void onCreate() {
        //找到控件
        deleteButton = findViewById(R.id.delete);
        shieldButton = findViewById(R.id.Shielding);
        rangeStartInput = findViewById(R.id.range_star);
        rangeEndInput = findViewById(R.id.range_end);
        //设置监听
        deleteButton.setOnClickListener(this);
        shieldButton.setOnClickListener(this);
    }

    //交给外部调用
    public void setOnInputListener(InputListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        //获取控件里的内容
        try {
            // Both fields must parse as integers before either button acts; an empty or
            // non-numeric field returns silently and leaves the dialog open.
            rangeStart = Integer.parseInt(rangeStartInput.getText().toString());
            rangeEnd = Integer.parseInt(rangeEndInput.getText().toString());
        } catch (NumberFormatException numberFormatException) {
            return;
        }
        switch (v.getId()) {
            case R.id.Shielding: {
                //按指令总数范围取消选中
                FilterInputListener firstListener = (FilterInputListener) listener;
                firstListener.dialog.dismiss();
                for (PageSelection item : firstListener.activity.adapter.mData) {
                    int[] instructions = item.originalCode;
                    // With a range of 10 to 50, items of 10 or 50 instructions match and one of 51
                    // does not.
                    if (rangeStart <= instructions.length && instructions.length <= rangeEnd) {
                        item.checked = false;
                    }
                }
                firstListener.activity.adapter.notifyDataSetChanged();
                break;
            }
            case R.id.delete: {
                //按指令总数范围隐藏
                FilterInputListener firstListener = (FilterInputListener) listener;
                firstListener.dialog.dismiss();
                for (PageSelection item : firstListener.activity.adapter.mData) {
                    int[] instructions = item.originalCode;
                    if (rangeStart <= instructions.length && instructions.length <= rangeEnd) {
                        item.checked = false;
                        // Unlike the shield button, matches are also disabled and given item type
                        // 1. That is the key FuncListAdapter registers for the hidden-row
                        // layout.
                        item.enabled = false;
                        item.mode = 1;
                    }
                }
                firstListener.activity.adapter.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
    }

    public interface InputListener {
        void onInput(boolean doSelect, boolean doFilter, String input, int[] args);
    }

}
