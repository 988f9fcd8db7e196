/*
 * Applies the range filter dialog's answer to the activity's page list and then redraws the list.
 * It can check every enabled page, then uncheck the enabled pages at the given positions.
 */
package com.tc.activities;

import app.dialog.FilterDialog;
import app.filemodel.PageSelection;

/**
 * The range filter dialog's listener. FilterDialog reads the dialog and the activity from it.
 */
public class FilterInputListener implements FilterDialog.InputListener
{
    public final FirstActivity activity;
    public final FilterDialog dialog;

    public FilterInputListener(FirstActivity activity, FilterDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onInput(boolean doSelect, boolean doFilter, String input, int[] args)
    {
        // Selection runs before filtering. With both flags set, the result is every enabled page
        // checked except those in args. Disabled pages keep their state either way.
        if (doSelect)
        {
            for (PageSelection model : activity.adapter.mData)
            {
                if (model.enabled)
                {
                    model.checked = true;
                }
            }
        }
        if (doFilter)
        {
            for (int i = 0; i < args.length; i++)
            {
                int arg = args[i];
                // args holds adapter positions. Each one must be below
                // adapter.mData.size().
                PageSelection model = activity.adapter.mData.get(arg);
                if (model.enabled)
                {
                    model.checked = false;
                }
            }
        }
        // Runs even when both flags are false, which only redraws.
        activity.adapter.notifyDataSetChanged();
    }
}
