/*
 * Handles a tap on a breadcrumb button: it rebuilds the path up to crumb i with
 * PathUtils.getBreadPath, saves it as FilePath and navigates SecondActivity there.
 */
package app.task;

import android.view.View;

import app.util.PathUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tc.activities.SecondActivity;

public class FileItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final SecondActivity activity;

    public FileItemClickListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        // apply writes in the background, so navigation does not wait for the save.
        activity.editor.putString("FilePath", PathUtils.getBreadPath(activity.mPathList, activity.breadcrumbs, i)).apply();
        activity.navigateTo(PathUtils.getBreadPath(activity.mPathList, activity.breadcrumbs, i));
    }
}
