/*
 * Settings screen backed by the SettingData preferences. Two switches store isAuto and isAll. Each
 * also copies its state into a static int, autoMode or outputMode, where 0 means checked and 1
 * unchecked, so other code can read the mode without an instance. A single click handler
 * dispatches on view id. It can close the screen or edit the custom jump path in an input popup,
 * where cancelling wipes every stored setting. It can also tick Lua opcode names stored as
 * booleans under their own names, or open a group link. The donate action copies a bundled image
 * into Pictures/Screenshots, asks the media scanner to index it, then starts another app's
 * activity by package.
 */
package com.tc.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppHelper;

import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.tc.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

  public TextView modeText;

  public TextView outputText;

  public Switch allSwitch;

  public Switch autoSwitch;

  /**
   * Set by updateModeText on create and on each toggle. Until this activity has been created once
   * it holds 0, the same value as auto mode.
   */
  public static int autoMode;

  /**
   * 0 for default output and 1 for hexadecimal output, kept in step with allSwitch by
   * updateOutputText.
   */
  public static int outputMode;

  /**
   * Static, but only assigned in onCreate.
   */
  public static SharedPreferences preferences;

  public SharedPreferences.Editor editor;

  //Lua操作符数组
  public static String[] luaOpcodes = {
      "FORLOOP",
      "FORPREP",
      "TFORCALL",
      "TFORLOOP",
      "GETUPVAL",
      "GETTABUP",
      "GETTABLE",
      "SETTABUP",
      "SETUPVAL",
      "SETTABLE"
  };

  //是否激活的操作符数组
  public final boolean[] checkedOpcodes = new boolean[luaOpcodes.length];

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_setting);

    preferences = getSharedPreferences("SettingData", MODE_PRIVATE);
    editor = preferences.edit();

    autoSwitch = findViewById(R.id.sw);
    modeText = findViewById(R.id.tv);
    allSwitch = findViewById(R.id.str_2);
    outputText = findViewById(R.id.str_1);

    //返回键
    findViewById(R.id.iv_decision_done).setOnClickListener(this);
    //模式选取布局
    findViewById(R.id.lay_sw).setOnClickListener(this);
    //配置按钮
    findViewById(R.id.configuration).setOnClickListener(this);
    //设置跳转路径
    findViewById(R.id.jump).setOnClickListener(this);
    //加入QQ群
    findViewById(R.id.joinQQGroup).setOnClickListener(this);
    //捐助按钮
    findViewById(R.id.donate).setOnClickListener(this);

    //获取保存结果并更新自动模式文本
    boolean isAuto = preferences.getBoolean("isAuto", true);
    autoSwitch.setChecked(isAuto);
    updateModeText(isAuto);
    //设置自动模式和全局模式监听事件
    autoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateModeText(isChecked);
        //记录开关状态
        editor.putBoolean("isAuto", isChecked);
        editor.apply();

      }
    });

    //获取保存结果并更新输出方式文本
    boolean output = preferences.getBoolean("isAll", true);
    allSwitch.setChecked(output);
    updateOutputText(output);
    //设置输出方式事件
    allSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateOutputText(isChecked);
        //记录开关状态
        editor.putBoolean("isAll", isChecked);
        editor.apply();
      }
    });
  }

  @Override
  public void onClick(View view) {
    File file;
    switch (view.getId()) {
      case R.id.iv_decision_done:
        //退出该界面
        finish();
        break;
      case R.id.jump://跳转设置路径

        //实例化弹窗配置
        PopupInfo popupInfo = new PopupInfo();

        //取出保存的自定义路径
        String savedPath = preferences.getString("Custompath",
            "/storage/emulated/0/tencent/QQfile_recv/");

        //确认输入的接口监听
        OnInputConfirmListener pathListener = new OnInputConfirmListener() {
          @Override
          public void onConfirm(String path) {
            editor.putString("Custompath", path);
            editor.apply();
          }
        };

        //清除数据接口监听
        OnCancelListener clearListener = new OnCancelListener() {
          @Override
          public void onCancel() {
            // Removes every key in SettingData at once.
            editor.clear();
            editor.apply();
          }
        };

        InputConfirmPopupView inputDialog = new InputConfirmPopupView(SettingActivity.this);
        inputDialog.title = "输入路径";
        inputDialog.content = null;
        inputDialog.hint = null;
        // Pre-fills the input with the saved path, or with the default when none is saved.
        inputDialog.inputContent = savedPath;
        inputDialog.cancelListener = clearListener;
        inputDialog.inputConfirmListener = pathListener;
        inputDialog.popupInfo = popupInfo;
        inputDialog.show();
        break;
      case R.id.configuration:
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
        builder.setTitle("title");
        //用户选择时调用
        builder.setMultiChoiceItems(luaOpcodes, checkedOpcodes, new DialogInterface.OnMultiChoiceClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which, boolean isChecked) {
            // Each tick queues all ten flags in the shared editor, not just the changed one; for
            // example, ticking index 2 puts TFORCALL true and the other nine as they stand. They
            // are written only by an apply(), either the OK button below or any later apply() on
            // this editor.
            int i = 0;
            checkedOpcodes[which] = isChecked;
            while (i < checkedOpcodes.length) {
              editor.putBoolean(luaOpcodes[i], checkedOpcodes[i]);
              i++;
            }
          }
        });

        //添加确定按钮
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int whichButton) {
            dialog.dismiss();

            editor.apply();
          }
        });

        builder.show();
        break;
      case R.id.lay_sw:
        break;
      case R.id.joinQQGroup:
        AppHelper.openLink(FirstActivity.groupLink, SettingActivity.this);
        break;
      case R.id.donate:
        File pictures = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (pictures != null) {
          File shots = new File(pictures, "Screenshots");
          if (!shots.exists()) {
            shots.mkdirs();
          }
          // FileOutputStream overwrites an existing image of this name.
          file = new File(shots, "donate_wechat.png");
        } else {
          file = null;
        }
        if (file == null) {
          return;
        }
        // Copies the asset in 4096-byte chunks. Any IOException closes both streams and ends the
        // action before the media scan and the app launch.
        // getAssets() 获取 AssetManager 对象
        try (InputStream is = getAssets().open("donate_wechat.png");
             OutputStream fos = new FileOutputStream(file)) {
          byte[] buffer = new byte[4096];
          int read;
          // read returns -1 at end of stream, which ends the loop.
          while ((read = is.read(buffer)) > 0) {
            fos.write(buffer, 0, read);
          }
          fos.flush();
        } catch (IOException e) {
          return;
        }

        // 发送广播，通知图库更新
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(file));
        sendBroadcast(mediaScanIntent);

        try {
          // The explicit package pins the target app. If it is not installed, startActivity throws
          // and the catch below only logs it.
          Intent intent = new Intent("com.tencent.mm.action.BIZSHORTCUT");
          intent.setPackage("com.tencent.mm");
          intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(intent);

          // Long toasts queue one after another, so the hint stays up for three toast durations in
          // a row.
          for (int i = 0; i < 3; i++) {
            Toast.makeText(this, "请从相册选择二维码", Toast.LENGTH_LONG).show();
          }

        } catch (Throwable e) {
          e.printStackTrace();
        }
        break;
    }
  }

  /**
   * The label and autoMode always change together; checked gives 0, unchecked gives 1.
   */
  public void updateModeText(boolean isChecked) {
    if (isChecked) {
      modeText.setText("自动模式");
      autoMode = 0;
    } else {
      modeText.setText("全局模式");
      autoMode = 1;
    }
  }

  /**
   * Same pattern for outputMode: checked gives 0, unchecked gives 1.
   */
  public void updateOutputText(boolean isChecked) {
    if (isChecked) {
      outputText.setText("默认输出方式");
      outputMode = 0;
    } else {
      outputText.setText("以16进制输出");
      outputMode = 1;
    }
  }
}
