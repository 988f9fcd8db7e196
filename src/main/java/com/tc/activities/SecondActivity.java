/*
 * Browses storage folders in a list, with directories before files, above a horizontal breadcrumb
 * bar for the current path. It opens at the FilePath saved in SettingData, or at the storage root
 * if none is saved. After that, navigateTo is where currentPath changes: it rebuilds both the list
 * and the breadcrumbs and hands them to the two adapters. The back key climbs to the parent folder
 * until it reaches the root, then closes. Clicks on list rows and breadcrumbs go to listener
 * objects that are given this activity.
 */
package com.tc.activities;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import app.adapter.BreadAdapter;
import app.adapter.FileListAdapter;
import app.filemodel.FileInfo;
import app.task.FileItemClickListener;
import app.task.SecondActivityListener;
import app.util.PathUtils;

import com.tc.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SecondActivity extends Activity {
    /**
     * This is the same SettingData file that SettingActivity writes, so a Custompath entered there
     * is what the toolbar menu here opens.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    /**
     * Set on create to the saved FilePath, else the storage root. onBackPressed treats this exact
     * string, trailing slash included, as the top level.
     */
    public String currentPath = "/storage/emulated/0/";
    public List<String> mPathList;
    /**
     * Rebuilt from the storage paths and the path on every navigation; navigateTo hands the
     * adapter an empty list when getBreadcrumbs returns null.
     */
    public List<String> breadcrumbs;
    public RecyclerView mBreadcrumbsView;
    /**
     * navigateTo replaces its mData wholesale rather than editing rows in place.
     */
    public FileListAdapter fileAdapter;
    public BreadAdapter breadadapter;



    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        setContentView(R.layout.activity_second);

        //第一个参数是正在请求的权限，第二个参数是用户对请求做出响应时传递给请求权限方法的结果代码
        //请求结果将通过 onRequestPermissionsResult() 回调方法传回应用，然后该应用可以继续执行功能或禁用相关功能。
        //针对安卓6.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Asks only when write access is missing. The answer arrives later with request code
            // 1, and setup below goes on without waiting for it; onRequestPermissionsResult then
            // lists the folder again.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        preferences = getSharedPreferences("SettingData",MODE_PRIVATE );
        editor = preferences.edit();
        mPathList = PathUtils.getStoragePaths(this);
        fileListView = findViewById(R.id.lv);
        //标题栏
        Toolbar toolBar = findViewById(R.id.toolbar);
        toolBar.inflateMenu(R.menu.menu);
        toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                // Only this menu id does anything.
                if (itemId == R.id.open_qq_folder) {
                    //打开自定义的QQ文件夹路径
                    navigateTo(preferences.getString("Custompath","/storage/emulated/0/tencent/QQfile_recv/"));
                }

                // Every item click is reported as handled, even for ids that match nothing above.
                return true;
            }
        });
        //返回键的监听事件
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SecondActivity.this.finish();
            }
        });
        //得到布局管理器的实例（纵向）
        LinearLayoutManager layoutmanager=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);

        //文件列表的适配器，取上一次文件选择器打开的路径或者默认路径
        currentPath = preferences.getString("FilePath","/storage/emulated/0/");
        // The list and the breadcrumbs below are both built from this restored path, so the two
        // start in step.
        fileAdapter = new FileListAdapter(listFiles(currentPath));
        fileListView.setLayoutManager(layoutmanager);
        fileListView.setAdapter(fileAdapter);
        fileListView.setNestedScrollingEnabled(false);
        //适配器回调监听
        fileAdapter.mOnItemClickListener =new SecondActivityListener(SecondActivity.this);

        //设置面包屑布局（横向）
        LinearLayoutManager breadcrumbsLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mBreadcrumbsView = findViewById(R.id.breadcrumbs_view);
        mBreadcrumbsView.setLayoutManager(breadcrumbsLayoutManager);

        //设置面包屑导航按钮详情
        breadcrumbs = PathUtils.getBreadcrumbs(PathUtils.getStoragePaths(this), currentPath);
        breadadapter = new BreadAdapter( breadcrumbs);

        // 设置面包屑的点击监听器
        breadadapter.mOnItemChildClickListener = new FileItemClickListener(SecondActivity.this);

        mBreadcrumbsView.setAdapter(breadadapter);
    }

    //文件列表视图
    public RecyclerView fileListView=null;
    /**
     * Returns directories first, then plain files, each wrapped in a FileInfo built from its path.
     * For example, 3 folders and 2 files give 5 entries, with indices 0 to 2 holding the folders.
     * If either PathUtils listing is null, the result is empty.
     */
    public final ArrayList<FileInfo> listFiles(String path){
        ArrayList<FileInfo> fileNames = new ArrayList<>();
        //合并两个文件数组
        File[] directories = PathUtils.listDirectories(path);
        File[] plainFiles = PathUtils.listFiles(path);
        File[] files = null;
        if (directories != null && plainFiles != null) {
            files = new File[directories.length + plainFiles.length];
            System.arraycopy(directories, 0, files, 0, directories.length);
            System.arraycopy(plainFiles, 0, files, directories.length, plainFiles.length);
        }
        if (files == null) {
            // Callers always get a list and never null, so adapters can take the result directly.
            return fileNames;
        }

        for (File file : files) {
            FileInfo info=new FileInfo(file.getPath());
            fileNames.add(info);
        }
        return fileNames;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the request made in onCreate. The folder is listed again whatever
        // the grant result, so a denial shows whatever listFiles can still read.
        if (requestCode == 1) {
            navigateTo(currentPath);
        }
    }

    @Override
    public void onBackPressed() {
        File file=new File(currentPath);
        // This is an exact string match, so a path must end in "/" to be recognised as the root.
        // The filesystem root, which has no parent, also finishes.
        if (!"/storage/emulated/0/".equals(currentPath) && file.getParentFile() != null) {
            // The trailing "/" makes the next comparison with the root string work. For example,
            // "/storage/emulated/0/Download/" has the parent "/storage/emulated/0", which becomes
            // "/storage/emulated/0/", and the next back press then finishes.
            navigateTo(file.getParentFile().getAbsolutePath()+"/");
        } else {
            finish();
        }
    }

    /**
     * Runs synchronously on the calling thread, so the folder is listed on the UI thread. Both
     * adapters get their new data and have selectedPosition set to -1 before notifyDataSetChanged,
     * so each redraw sees only the new folder.
     */
    public final void navigateTo(String path) {
        //记录当前路径
        currentPath = path;

        //获得添加面包屑导航
        List<String> storagePaths=PathUtils.getStoragePaths(this);
        breadcrumbs = PathUtils.getBreadcrumbs(storagePaths, path);

        //提醒文件列表更新数据
        ArrayList<FileInfo> files = listFiles(path);
        fileAdapter.mData = files;
        fileAdapter.selectedPosition = -1;
        fileAdapter.notifyDataSetChanged();
        //提醒面包屑条目更新数据
        breadadapter.mData = breadcrumbs == null ? new ArrayList<String>() : breadcrumbs;
        breadadapter.selectedPosition = -1;
        breadadapter.notifyDataSetChanged();
        //面包屑平滑滚动到末尾
        int position = breadadapter.getItemCount();
        mBreadcrumbsView.smoothScrollToPosition(position);
    }

    /**
     * Has the signature a layout's onClick attribute expects, and closes the screen just as the
     * toolbar navigation does.
     */
    public void onPressed(View view) {
        finish();
    }
}
