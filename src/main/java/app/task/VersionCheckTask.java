/*
 * Fetches version JSON on the calling thread and stores its group link in FirstActivity.groupLink.
 * It posts message 7 with the version name when the version code exceeds activity.versionCode and
 * settings hold no true flag for Version plus that name.
 */
package app.task;

import android.util.Log;

import app.util.AppHelper;

import com.tc.activities.FirstActivity;

public class VersionCheckTask implements Runnable {
    public final FirstActivity activity;

    @Override
    public void run() {
        try {
            String json = AppHelper.httpGet("http://notice.example/notes/version");
            // A missing or non-numeric version field throws NumberFormatException, which the catch
            // prints, so groupLink is left unchanged in that case.
            int newVersionCode = Integer.parseInt(AppHelper.getJsonString(json, "版本号"));
            String newVersionName = AppHelper.getJsonString(json, "版本名");
            FirstActivity.groupLink = AppHelper.getJsonString(json, "群链接");
            Log.i("ContentValues", newVersionCode + "");
            Log.i("ContentValues", newVersionName + "");
            if (FirstActivity.settings.getBoolean("Version" + newVersionName, false)) return;
            if (newVersionCode > activity.versionCode) {
                FirstActivity.postMessage(activity, 7, newVersionName);
            }
        } catch (Exception e) {
            //这里是错误信息
            e.printStackTrace();
        }
    }

    public VersionCheckTask(FirstActivity activity) {
        this.activity = activity;
    }
}
