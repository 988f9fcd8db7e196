/*
 * Copies a checkbox's checked state into the PageSelection it was created for, so the choice is
 * kept on the item rather than the view.
 */
package app.adapter;

import android.widget.CompoundButton;

import app.filemodel.PageSelection;

public class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final PageSelection item;

    public ItemCheckListener(FuncListAdapter adapter, PageSelection item) {
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        item.checked = isChecked;
    }
}
