package com.tc.activities;

import app.dialog.FilterDialog;
import app.filemodel.PageSelection;

/**
 * The range filter dialog's listener. FilterDialog reads the dialog (val$a) and the activity
 * (this$0) from it. It is not an anonymous class inside FirstActivity, whose own synthetic this$0
 * javac would refuse beside this field.
 */
public class FirstActivity$e implements FilterDialog.InputListener
{
    public final FirstActivity this$0;
    public final FilterDialog val$a;

    public FirstActivity$e(FirstActivity activity, FilterDialog dialog)
    {
        this.this$0 = activity;
        this.val$a = dialog;
    }

    @Override
    public void onInput(boolean doSelect, boolean doFilter, String input, int[] args)
    {
        // Selecting runs first, so the filter then removes the listed positions
        // from a full selection.
        if (doSelect)
        {
            for (PageSelection model : this$0.adapter.u)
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
                // adapter.u.size().
                PageSelection model = this$0.adapter.u.get(arg);
                if (model.enabled)
                {
                    model.checked = false;
                }
            }
        }
        this$0.adapter.notifyDataSetChanged();
    }
}
