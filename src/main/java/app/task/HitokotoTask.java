/*
 * Fetches a line of text on the calling thread. It posts the text to the activity as message 4
 * when it is shorter than 25 characters, and otherwise calls FirstActivity.startHitokotoTask;
 * errors are only logged.
 */
package app.task;

import android.util.Log;

import app.util.AppHelper;

import com.tc.activities.FirstActivity;

public class HitokotoTask implements Runnable {
    public final FirstActivity activity;

    @Override
    public void run() {
        try {
            String result = AppHelper.httpGet("https://v1.hitokoto.cn/?encode=text");
            if (result.length() < 25) {
                FirstActivity.postMessage(activity, 4, result);
            } else {
                FirstActivity.startHitokotoTask(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("ContentValues", "错误");
        }
    }

    public HitokotoTask(FirstActivity activity) {
        this.activity = activity;
    }
}
