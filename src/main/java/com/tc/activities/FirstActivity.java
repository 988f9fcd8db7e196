/*
 * Loads a Lua bytecode file, lists its function prototypes as checkable rows, and turns the
 * checked selection back into Lua source that is written beside the input file. Worker threads do
 * the file dump, the conversion and the batch test, and they report back only through postMessage.
 * postMessage queues numbered messages on messageHandler, so every dialog change runs on the UI
 * thread. filePath stays null until a file is opened through checkAndOpen, and warnIfNoFile gates
 * each action that needs it. The selection state lives in the PageSelection list that loadFile
 * builds, and the start action turns it into a page tree for the output.
 */
package com.tc.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.FilterDialog;
import app.adapter.FuncListAdapter;
import app.filemodel.PageNode;
import app.filemodel.PageSelection;
import app.task.AnnouncementTask;
import app.task.HitokotoTask;
import app.task.ScriptRunCallback;
import app.task.VersionCheckTask;
import app.util.ErrorLogger;
import app.util.LuaDecompiler;
import app.util.PathUtils;
import app.util.StreamPrinter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.clans.fab.FloatingActionMenu;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tc.R;

import decompiler.Options;
import decompiler.decompile.FunctionDecompiler;
import decompiler.decompile.Output;
import decompiler.parse.LuaPrototype;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirstActivity extends AppCompatActivity implements View.OnClickListener
{
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    /**
     * Package version code read in onCreate; it is set to 0 when the package lookup fails.
     */
    public int versionCode;
    /**
     * Mirrors the check state of the "professional" options item; it is static, so it can be read
     * without an activity reference.
     */
    public static boolean professionalEnabled = false;
    /**
     * Mirrors the check state of the "ignore" options item and is static for the same reason as
     * professionalEnabled.
     */
    public static boolean ignoreEnabled = false;
    public static String statusText;
    /**
     * The group link the update check reads from the server; the settings screen opens it.
     */
    public static String groupLink;
    /**
     * The list's scroll listener hides this menu on downward scrolls and shows it again on upward
     * scrolls.
     */
    public FloatingActionMenu fabMenu;
    /**
     * Filled by a background thread in loadFile, so it is not yet replaced when loadFile returns.
     */
    public List<String> loadedLines;
    /**
     * Path of the open bytecode file. It is null until checkAndOpen accepts or compiles a file,
     * and warnIfNoFile relies on that.
     */
    public String filePath;
    public RecyclerView functionList;
    /**
     * One PageSelection per function prototype, rebuilt on each loadFile; the row click listeners
     * index into it by adapter position.
     */
    public List<PageSelection> items;
    public FuncListAdapter adapter;
    /**
     * Row whose range input was opened most recently through its button_out child view.
     */
    public PageSelection selectedItem;
    /**
     * Non-null only while a progress dialog is on screen: messages 0 and 9 create it, and message
     * 2 cancels it and clears the field.
     */
    public SweetAlertDialog progressDialog = null;
    /**
     * Static so other code can read the "SettingData" preferences through the class; it is
     * assigned in onCreate.
     */
    public static SharedPreferences settings = null;

    /**
     * The handler is built with the no-argument constructor while the activity is being
     * constructed, so it binds to the main looper, and messages sent from worker threads run on
     * the UI thread. The what codes are: 0 show progress, 1 show a text result, 2 close progress,
     * 3 error, 4 motto text, 5 success, 6 test summary, 7 update prompt, 8 announcement, 9
     * progress text.
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            switch (msg.what)
            {
                case 0://开始反编译
                    progressDialog = new SweetAlertDialog(FirstActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                    Log.w("ContentValues", "反编译中");
                    progressDialog.setTitleText(getString(R.string.DECOMPILING)).setCancelable(false);
                    progressDialog.show();
                    break;
                case 1://成功
                {
                    Log.w("ContentValues", "反编译完成");
                    // msg.obj must be a String array: the text to show first, then a tag that goes
                    // into the export file name.
                    final String[] results = (String[])msg.obj;
                    AlertDialog.Builder builder = new AlertDialog.Builder(FirstActivity.this);
                    builder.setTitle(R.string.result).setMessage(results[0]).setPositiveButton(R.string.export_to_file, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // For example, if getParentPath gives "/sdcard", getFileName gives
                            // "a.luac" and the tag is "3", the text is written to
                            // "/sdcard/[反3]a.luac".
                            String outputpath = PathUtils.getParentPath(filePath) + "/[反" + results[1] + "]" + PathUtils.getFileName(filePath);
                            String content = results[0];
                            try
                            {
                                // The text is written as UTF-8 bytes. An encoding exception is
                                // only logged, and the dialog is dismissed either way.
                                PathUtils.writeFile(outputpath, content.getBytes("utf-8"));
                            }
                            catch (UnsupportedEncodingException e)
                            {
                                ErrorLogger.log(e);
                            }
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    }).show();
                    break;
                }
                case 2://关闭加载框
                    Log.w("ContentValues", "加载框消失");
                    // This step expects an open progress dialog. In this file every sender posts 0
                    // or 9 before 2. Clearing the field afterwards lets a later message 9 open a
                    // fresh dialog.
                    progressDialog.cancel();
                    progressDialog = null;
                    break;
                case 3://失败
                    Log.w("ContentValues", "反编译失败");
                    // msg.obj is the content text: the dump path passes "", and the start path
                    // passes the throwable's toString.
                    new SweetAlertDialog(FirstActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(getString(R.string.decompile_failed))
                            .setContentText((String)msg.obj)
                            .setConfirmText("确定")
                            .show();
                    break;
                case 4://格言
                    // msg.obj must be a String; it replaces the text of the oneword view.
                    TextView tv = findViewById(R.id.oneword);
                    tv.setText((String)msg.obj);
                    break;
                case 5://成功
                    new SweetAlertDialog(FirstActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(getString(R.string.decompile_succeeded))
                            .setConfirmText("确定")
                            .show();
                    break;
                case 6://根据反编译器的通过状态显示结果
                {
                    StringBuilder sb = new StringBuilder();
                    // msg.obj maps a row index to -1 (failed), 0 (skipped) or 1 (passed). Rows
                    // with no entry are treated as 0 and counted as skipped.
                    Map<Integer, Integer> testResults = (Map<Integer, Integer>)msg.obj;
                    int success = 0, fail = 0, skip = 0;
                    // Example: three rows, map {0=1, 2=-1}, and row 1 disabled so it has no entry.
                    // The result is success 1, fail 1, skip 1. Rows 1 and 2 end up unchecked, and
                    // row 0 is checked only if it is enabled.
                    for (int i = 0; i < adapter.mData.size(); i++)
                    {
                        PageSelection ps = adapter.mData.get(i);
                        Integer status = testResults.get(i);
                        if (status == null)
                            status = 0;
                        switch (status)
                        {
                            case -1:
                                fail++;
                                ps.checked = false;
                                break;
                            case 0:
                                skip++;
                                ps.checked = false;
                                break;
                            case 1:
                                success++;
                                if (ps.enabled)
                                    ps.checked = true;
                                break;
                            default:
                                break;
                        }
                    }
                    sb.append("成功：").append(success).append(" 失败：").append(fail)
                            .append(" 跳过：").append(skip);
                    new SweetAlertDialog(FirstActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("测试完成")
                            .setContentText(sb.toString())
                            .setConfirmText("确定")
                            .show();
                    // Every row is refreshed because the checked flags may have changed anywhere
                    // in the list.
                    adapter.notifyDataSetChanged();
                    break;
                }
                case 7://显示软件升级对话框
                {
                    // String concatenation turns any object into text, including a number or null
                    // (which becomes "null"). The result serves both the title and the preference
                    // key.
                    final String version = "" + msg.obj;//通过使用string的+号强制转化成string
                    PopupInfo popupInfo = new PopupInfo();
                    String title = "有新版本:" + version;
                    OnConfirmListener confirmListener = new OnConfirmListener()
                    {
                    };
                    OnCancelListener cancelListener = new OnCancelListener()
                    {
                        @Override
                        public void onCancel()
                        {
                            Log.i("ContentValues", "onCancel: " + version);
                            // Example: version "12" stores true under "Version12" in SettingData;
                            // apply writes it asynchronously.
                            editor.putBoolean("Version" + version, true);
                            editor.apply();
                        }
                    };
                    ConfirmPopupView dialog = new ConfirmPopupView(FirstActivity.this);
                    dialog.title = title;
                    dialog.content = "已有新的版本，请加群更新";
                    dialog.hint = null;
                    dialog.cancelText = "不再提示";
                    dialog.confirmText = "立即加群";
                    dialog.cancelListener = cancelListener;
                    dialog.confirmListener = confirmListener;
                    dialog.popupInfo = popupInfo;
                    dialog.show();
                    break;
                }
                case 8://显示公告对话框
                {
                    // notice holds a title, a body and an identifier. The identifier forms the
                    // "公告" preference key that is set when the user chooses not to be reminded.
                    final String[] notice = (String[])msg.obj;
                    PopupInfo popupInfo = new PopupInfo();
                    String title = notice[0];
                    String content = notice[1];
                    OnCancelListener cancelListener = new OnCancelListener()
                    {
                        @Override
                        public void onCancel()
                        {
                            editor.putBoolean("公告" + notice[2], true);
                            editor.apply();
                        }
                    };
                    ConfirmPopupView dialog = new ConfirmPopupView(FirstActivity.this);
                    dialog.title = title;
                    dialog.content = content;
                    dialog.hint = null;
                    dialog.cancelText = "不再提醒";
                    dialog.confirmText = "我已了解";
                    dialog.cancelListener = cancelListener;
                    // There is no confirm listener, so choosing "我已了解" stores nothing in
                    // preferences.
                    dialog.confirmListener = null;
                    dialog.popupInfo = popupInfo;
                    dialog.show();
                    break;
                }
                case 9://更改进度框上的文字
                    // Opens a "检查中..." progress dialog on demand, so the first message 9 both
                    // opens it and sets its text; later 9 messages only update the text.
                    if (progressDialog == null)
                    {
                        progressDialog = new SweetAlertDialog(FirstActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                        progressDialog.setTitleText("检查中...");
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }
                    progressDialog.setContentText((String)msg.obj);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Editor for settings, created once in onCreate and reused by the "don't show again" cancel
     * listeners of messages 7 and 8.
     */
    public SharedPreferences.Editor editor;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        try
        {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            versionCode = 0;
        }
        // The preferences and the editor are assigned before the version and announcement threads
        // start, so both are ready by the time any message from those threads is handled.
        settings = getSharedPreferences("SettingData", MODE_PRIVATE);
        editor = settings.edit();
        // Each task runs on its own thread and receives the activity, so it can post back through
        // messageHandler.
        new Thread(new VersionCheckTask(FirstActivity.this)).start();//检查更新
        new Thread(new AnnouncementTask(FirstActivity.this)).start();//检查公告
        fabMenu = findViewById(R.id.fab);

        // Maps the stored booleans to SettingActivity's mode fields: true or missing gives 0, and
        // false gives 1. For example, isAuto stored as false gives autoMode 1.
        if (settings.getBoolean("isAuto", true))
            SettingActivity.autoMode = 0;
        else
            SettingActivity.autoMode = 1;
        if (settings.getBoolean("isAll", true))
            SettingActivity.outputMode = 0;
        else
            SettingActivity.outputMode = 1;

        Toolbar toolbar = findViewById(R.id.activity_transition_header);
        functionList = findViewById(R.id.listveiw_functionList);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        setSupportActionBar(toolbar);

        // The toggle connects the toolbar's navigation button to the drawer, and syncState makes
        // the icon match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_closed);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // All six floating-menu entries are routed through onClick below.
        findViewById(R.id.start).setOnClickListener(this);
        findViewById(R.id.dump).setOnClickListener(this);
        findViewById(R.id.select_range).setOnClickListener(this);
        findViewById(R.id.select_reverse).setOnClickListener(this);
        findViewById(R.id.select_all).setOnClickListener(this);
        findViewById(R.id.add_file).setOnClickListener(this);

        new Thread(new HitokotoTask(FirstActivity.this)).start();
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener()
        {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item)
            {
                int i = item.getItemId();
                if (i == R.id.help)
                {
                    drawerLayout.closeDrawer(GravityCompat.START);
                    new SweetAlertDialog(FirstActivity.this, SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText("帮助")
                            .setContentText("因为这不是在启动界面，点击结果才能导出文件到lua文件夹下~")
                            .setConfirmText("确定")
                            .show();
                }
                else if (i == R.id.settings)
                {
                    startActivity(new Intent(FirstActivity.this, SettingActivity.class));
                }
                // Returning false leaves the tapped item unhighlighted in the navigation drawer.
                return false;
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_first, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        switch (item.getItemId())
        {
            // The options-menu dump writes a text dump of the open file. The floating-menu entry
            // with the same id runs the batch test in onClick instead.
            case R.id.dump:
                if (warnIfNoFile())
                {
                    break;
                }
                //启动反编译
                final String dumpPath = filePath + ".dump.txt";
                // Message 0 is queued before the worker starts, so the progress dialog is
                // requested before the worker can post 2.
                Message msg = messageHandler.obtainMessage();
                msg.what = 0;
                msg.obj = null;
                messageHandler.sendMessage(msg);
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (LuaDecompiler.dumpToFile(filePath, dumpPath))
                        {
                            // Message 2 goes before 5 or 3 so the progress dialog closes before
                            // the result dialog appears.
                            postMessage(FirstActivity.this, 2, null);
                            postMessage(FirstActivity.this, 5, null);
                        }
                        else
                        {
                            postMessage(FirstActivity.this, 2, null);
                            postMessage(FirstActivity.this, 3, "");
                        }
                    }
                }).start();
                break;
            case R.id.professional:
                // Flips the item's check mark and copies the new state into the static flag.
                item.setChecked(!item.isChecked());
                professionalEnabled = item.isChecked();
                break;
            case R.id.ignore:
                item.setChecked(!item.isChecked());
                ignoreEnabled = item.isChecked();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Queues a message on the activity's handler from any thread. what selects the branch in
     * handleMessage, and obj must have the type that branch casts to, for example a Map for 6 or a
     * String array for 1 and 8.
     */
    public static void postMessage(FirstActivity activity, int what, Object obj)
    {
        Message msg = activity.messageHandler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        activity.messageHandler.sendMessage(msg);
    }
    /**
     * Static helper that starts another HitokotoTask worker for the given activity.
     */
    public static void startHitokotoTask(FirstActivity activity)
    {
        new Thread(new HitokotoTask(activity)).start();
    }

    @Override
    public void onBackPressed()
    {
        // Back first closes an open drawer, and it leaves the screen only when the drawer is
        // already closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START))
        {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        else
        {
            super.onBackPressed();
        }
    }

    public final void checkAndOpen(final String path)
    {
        if (!LuaDecompiler.isParsable(path))
        {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.import_failed))
                    .setContentText(getString(R.string.no_compile))
                    .setConfirmText("确定")
                    .setCancelText("取消")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                    {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog)
                        {
                            String compiled = null;
                            String outputPath = path + ".luac";
                            if (LuaDecompiler.dumpBytecode(path, outputPath))
                            {
                                Toast.makeText(FirstActivity.this, "编译成功,已写入" + outputPath, Toast.LENGTH_SHORT).show();
                                compiled = outputPath;
                            }
                            else
                            {
                                Toast.makeText(FirstActivity.this, "编译失败！", Toast.LENGTH_SHORT).show();
                            }
                            if (compiled != null)
                            {
                                // loadFile works from its argument, so setting filePath after the
                                // call still leaves both pointing at the compiled file.
                                loadFileFrom(FirstActivity.this, compiled);
                                filePath = compiled;
                            }
                            sweetAlertDialog.dismiss();
                        }
                    })
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
                    {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog)
                        {
                            sweetAlertDialog.dismiss();
                        }
                    })
                    .show();
        }
        else
        {
            // filePath is set before loading, so any action started afterwards targets this file.
            filePath = path;
            loadFile(path);
        }
    }

    /**
     * Static entry point that runs the same parse check and open flow as checkAndOpen.
     */
    public static void openPath(FirstActivity firstActivity, String path)
    {
        firstActivity.checkAndOpen(path);
    }

    /**
     * Static entry point that loads a path without the parse check and without changing filePath.
     */
    public static void loadFileFrom(FirstActivity firstActivity, String path)
    {
        firstActivity.loadFile(path);
    }

    /**
     * Reads the file's lines on a worker thread, while the prototype is parsed and its functions
     * are listed on the calling thread. A new adapter is then built with row-click, child-click
     * and scroll listeners. Each call replaces items and the adapter, so selections from the
     * previous file are dropped. The "导入成功" toast appears before the worker finishes and whatever
     * its outcome.
     */
    public final void loadFile(final String path)
    {
        //开启线程加载文本文件列表
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // The previous list is cleared in place before it is replaced. If readLines
                // throws, loadedLines stays as the cleared list, or stays null if it never held
                // one.
                if (loadedLines != null)
                {
                    loadedLines.clear();
                }
                try
                {
                    loadedLines = LuaDecompiler.readLines(path);
                }
                catch (Throwable t)
                {
                    t.printStackTrace();
                }
            }
        }).start();
        Toast.makeText(FirstActivity.this, "导入成功", Toast.LENGTH_SHORT).show();

        LuaPrototype p = null;
        try
        {
            // A fresh Options is used for each parse. On IOException p stays null and is still
            // passed to listFunctions.
            p = LuaDecompiler.parseFile(path, new Options());
        }
        catch (IOException e)
        {
            Toast.makeText(FirstActivity.this, "文件不存在", Toast.LENGTH_SHORT).show();
        }
        items = LuaDecompiler.listFunctions(p);

        adapter = new FuncListAdapter(items);
        // Child views: button_info shows the row prototype's constants in a dialog, and button_out
        // opens a range input for that row.
        adapter.mOnItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
            {
                switch (view.getId())
                {
                    case R.id.button_info:
                    {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(FirstActivity.this);
                        dialog.setTitle("常量列表");
                        PageSelection model = items.get(position);
                        // The original instructions are restored from a copy before listing
                        // constants. Later changes to prototype.code therefore never reach
                        // originalCode.
                        model.prototype.code = model.originalCode.clone();
                        String constants = LuaDecompiler.constantsToString(model.prototype);
                        dialog.setMessage(constants).setPositiveButton("确定", null).show();
                        break;
                    }
                    case R.id.button_out:
                    {
                        selectedItem = items.get(position);
                        PopupInfo popupInfo = new PopupInfo();
                        // Example: a prototype with 120 instructions shows "函数范围 1-120". The input
                        // starts from the row's current ranges as given by rangesToString.
                        String hint = "函数范围 1-" + selectedItem.originalCode.length;
                        String range = selectedItem.rangesToString();
                        // The callback is the input popup's confirm listener and is built with the
                        // row position, so it knows which row the entered range belongs to.
                        ScriptRunCallback callback = new ScriptRunCallback(FirstActivity.this, position);
                        InputConfirmPopupView inputDialog = new InputConfirmPopupView(FirstActivity.this);
                        inputDialog.title = "输入范围";
                        inputDialog.content = hint;
                        inputDialog.hint = null;
                        inputDialog.inputContent = range;
                        inputDialog.cancelListener = null;
                        inputDialog.inputConfirmListener = callback;
                        inputDialog.popupInfo = popupInfo;
                        inputDialog.show();
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        // Tapping a row toggles its checked flag only when the row is enabled; taps on disabled
        // rows are ignored.
        adapter.mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                PageSelection model = items.get(position);
                if (model.enabled)
                {
                    model.checked = !model.checked;
                    adapter.notifyItemChanged(position);
                }
            }
        };
        functionList.setAdapter(adapter);
        // Scroll deltas within 10 pixels either way change nothing, so slow scrolling does not
        // toggle the menu. The visibility checks stop the animations from restarting while the
        // menu is already hidden or already shown.
        functionList.setOnScrollListener(new RecyclerView.OnScrollListener()
        {
            //当屏幕滚动改变时调用
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {

                //隐藏显示FloatingActionsMenu
                if (dy > 10 && fabMenu.getVisibility() == View.VISIBLE)
                {
                    fabMenu.setMenuButtonHideAnimation(AnimationUtils.loadAnimation(FirstActivity.this, R.anim.hide_to_bottom));
                    fabMenu.hideMenuButton(true);
                }

                if (dy < -10 && fabMenu.getVisibility() == View.INVISIBLE)
                {
                    fabMenu.setMenuButtonShowAnimation(AnimationUtils.loadAnimation(FirstActivity.this, R.anim.show_from_bottom));
                    fabMenu.showMenuButton(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.start:
                if (warnIfNoFile())
                {
                    break;
                }
                //start
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        postMessage(FirstActivity.this, 0, null);
                        // Example: with parent "/sdcard" and name "a.luac" the output is
                        // "/sdcard/[反]a.luac". PrintStream replaces any existing file at that
                        // path.
                        final String outpath = PathUtils.getParentPath(FirstActivity.this.filePath) + "/[反]" + PathUtils.getFileName(FirstActivity.this.filePath);

                        try
                        {
                            PageNode tree = LuaDecompiler.buildPageTree(items);
                            LuaPrototype p = LuaDecompiler.parseFile(FirstActivity.this.filePath, new Options());
                            FunctionDecompiler decompiler = new FunctionDecompiler(p, null, -1, tree);
                            FunctionDecompiler.State state = decompiler.decompile();
                            boolean ok = true;
                            PrintStream out = null;
                            try
                            {
                                out = new PrintStream(outpath);
                                decompiler.print(state, new Output(new StreamPrinter(out)));
                                out.flush();
                                out.close();
                            }
                            catch (FileNotFoundException e)
                            {
                                ok = false;
                            }
                            if (!ok)
                            {
                                // An output file that cannot be opened is turned into an
                                // IOException, so the catch below reports it like any other
                                // failure.
                                throw new IOException("写出文件失败");
                            }
                            postMessage(FirstActivity.this, 2, null);
                            postMessage(FirstActivity.this, 5, null);
                        }
                        catch (Throwable t)
                        {
                            t.printStackTrace();
                            postMessage(FirstActivity.this, 2, null);
                            // t + "" yields the throwable's toString, which is its class name
                            // followed by its message, if any.
                            postMessage(FirstActivity.this, 3, t + "");
                        }
                    }
                }).start();
                break;
            case R.id.dump:
                if (warnIfNoFile())
                {
                    break;
                }
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The first message 9 carries null and only opens the progress dialog.
                        postMessage(FirstActivity.this, 9, null);
                        List<PageSelection> pageSelections = adapter.mData;
                        Map<Integer, Integer> testResults = new HashMap<>();
                        for (int i = 0; i < pageSelections.size(); ++i)
                        {
                            // applyMask runs for every row, enabled or not, but only enabled rows
                            // get a status.
                            LuaPrototype proto = pageSelections.get(i).applyMask();
                            if (pageSelections.get(i).enabled)
                            {//函数可用
                                Integer status;
                                // Prototypes with more than 3000 instructions are not tried and
                                // are recorded as skipped (0).
                                if (proto.code.length > 3000)
                                {
                                    status = 0;
                                    // Progress shows the zero-based index, so the first of five
                                    // rows appears as "0/5".
                                    postMessage(FirstActivity.this, 9, i + "/" + pageSelections.size());
                                }
                                else if (LuaDecompiler.canDecompile(proto))
                                {
                                    status = 1;
                                    postMessage(FirstActivity.this, 9, i + "/" + pageSelections.size());
                                }
                                else
                                {
                                    status = -1;
                                    postMessage(FirstActivity.this, 9, i + "/" + pageSelections.size());
                                }
                                testResults.put(i, status);
                            }
                        }
                        postMessage(FirstActivity.this, 2, null);
                        postMessage(FirstActivity.this, 6, testResults);
                    }
                }).start();
                break;
            // Checks every enabled row; disabled rows keep their current state.
            case R.id.select_all:
                if (warnIfNoFile())
                {
                    break;
                }
                fabMenu.close(false);
                for (PageSelection model : adapter.mData)
                {
                    if (model.enabled)
                    {
                        model.checked = true;
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            // Inverts the checked flag of every enabled row and leaves disabled rows unchanged.
            case R.id.select_reverse:
                if (warnIfNoFile())
                {
                    break;
                }
                fabMenu.close(false);
                for (PageSelection model : adapter.mData)
                {
                    if (model.enabled)
                    {
                        model.checked = !model.checked;
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.select_range:
                if (warnIfNoFile())
                {
                    break;
                }
                fabMenu.close(false);
                FilterDialog filterDialog = new FilterDialog(FirstActivity.this);
                PopupInfo popupInfo = new PopupInfo();
                filterDialog.popupInfo = popupInfo;
                filterDialog.show();
                // The input listener is attached after show and receives both the activity and the
                // dialog.
                filterDialog.setOnInputListener(new FilterInputListener(FirstActivity.this, filterDialog));
                break;
            case R.id.add_file:
                fabMenu.close(true);
                Intent intent = new Intent(this, SecondActivity.class);
                // The request code is 1, but onActivityResult does not check it.
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Any result that carries an Intent is treated as a file choice, and the path in the "result"
     * extra goes through isLoadable first. An unloadable path gets a warning whose "继续" button
     * still opens it through openPath, so checkAndOpen may follow with its own compile prompt.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null)
        {
            final String path = data.getStringExtra("result");
            if (!LuaDecompiler.isLoadable(path))
            {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.import_failed))
                        .setContentText(getString(R.string.no_lua52))
                        .setConfirmText("继续")
                        .setCancelText("取消")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                        {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog)
                            {
                                sweetAlertDialog.dismiss();
                                openPath(FirstActivity.this, path);
                            }
                        })
                        .show();
            }
            else
            {
                checkAndOpen(path);
            }
        }
    }

    /**
     * Returns true and shows a warning when no file is open, and each caller abandons its action
     * on true.
     */
    public final boolean warnIfNoFile()
    {
        if (filePath == null)
        {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("提示")
                    .setContentText("你没有选择文件")
                    .show();
            return true;
        }
        return false;
    }
}
