package app.task;

import android.content.Intent;
import android.view.View;

import app.filemodel.FileInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tc.activities.SecondActivity;

/**
 * Takes a tap on the file list: a folder opens, a file goes back to the caller as "result".
 */
public class SecondActivityListener implements BaseQuickAdapter.OnItemClickListener {
    public final SecondActivity activity;

    public SecondActivityListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        FileInfo info = (FileInfo) adapter.mData.get(i);
        if (!info.isFile) {
            // Saved as FilePath like a breadcrumb tap, so the picker reopens here.
            activity.editor.putString("FilePath", info.path + "/").apply();
            activity.navigateTo(info.path + "/");
            return;
        }
        activity.setResult(SecondActivity.RESULT_OK, new Intent().putExtra("result", info.path));
        activity.finish();
    }
}
