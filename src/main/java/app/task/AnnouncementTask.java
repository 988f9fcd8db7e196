/*
 * Fetches announcement JSON on the calling thread. It posts title, content and key to the activity
 * as message 8 only when the switch field equals the expected value and settings hold no true flag
 * for 公告 plus that key. Any failure is printed and dropped.
 */
package app.task;

import app.util.AppHelper;

import com.tc.activities.FirstActivity;

public class AnnouncementTask implements Runnable {
    public final FirstActivity activity;

    @Override
    public void run() {
        try {
            //连接URL
            String json = AppHelper.httpGet("http://notice.example/notes/announcement");
            if (!"开".equals(AppHelper.getJsonString(json, "开关"))) return;
            String aTitle = AppHelper.getJsonString(json, "标题");
            String aContent = AppHelper.getJsonString(json, "内容");
            String aKey = AppHelper.getJsonString(json, "标识");
            String[] notice = {aTitle, aContent, aKey};
            if (FirstActivity.settings.getBoolean("公告" + aKey, false)) return;
            FirstActivity.postMessage(activity, 8, notice);
        } catch (Exception e) {
            //这里是错误信息
            e.printStackTrace();
        }
    }

    public AnnouncementTask(FirstActivity activity) {
        this.activity = activity;
    }
}
