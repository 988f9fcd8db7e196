// Stand-in for the network and system helper the app calls: only the members the app calls.
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemProperties;
import android.util.Log;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class AppHelper {
    private AppHelper() {
    }

    /**
     * HTTP GET, the body as UTF-8 text. When the system property stub.http.base is set, the
     * request goes to its scheme, host and port, keeping the URL's path and query.
     */
    public static String httpGet(String url) throws IOException {
        URL u = new URL(url);
        String base = System.getProperty("stub.http.base");
        if (base != null && !base.isEmpty()) {
            u = new URL(new URL(base), u.getFile());
        }
        HttpURLConnection conn = (HttpURLConnection) u.openConnection();
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            conn.disconnect();
        }
    }

    /** One field of a JSON object as text, null when absent. */
    public static String getJsonString(String json, String key) throws Exception {
        JSONObject o = new JSONObject(json);
        return o.isNull(key) ? null : o.optString(key);
    }

    /** An Android system property, def when unset. */
    public static String getSystemProperty(String key, String def) {
        return SystemProperties.get(key, def);
    }

    /** EMUI. */
    public static boolean isEMUI() {
        return !getSystemProperty("ro.build.version.emui", "").isEmpty();
    }

    /** EMUI 3.x. */
    public static boolean isEMUI3() {
        String v = getSystemProperty("ro.build.version.emui", "");
        return v.contains("EmotionUI_3") || v.contains("EmotionUI 3");
    }

    /** Opens the group link; nothing happens when no app handles it. */
    public static void openLink(String link, Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Log.w("AppHelper", "无法打开链接: " + link, e);
        }
    }
}
