/*
 * Formats a Date with a pattern supplied by the caller, using Locale.PRC. Each call builds its own
 * SimpleDateFormat, so calls share no formatter.
 */
package app.util;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter extends DateUtils {
    public static String format(Date date, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.PRC);
        return simpleDateFormat.format(date);
    }
}
