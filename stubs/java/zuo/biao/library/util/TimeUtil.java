// Stand-in for ZBLibrary's time helper, written from the app's calls.
package zuo.biao.library.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /** Today "HH:mm", yesterday "Yesterday HH:mm", this year "MM-dd HH:mm", else "yyyy-MM-dd". */
    public static String getSmartDate(long millis) {
        Calendar now = Calendar.getInstance(), then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        boolean sameYear = now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
        String pattern = sameYear && days == 0 ? "HH:mm" : sameYear && days == 1 ? "'Yesterday' HH:mm"
                : sameYear ? "MM-dd HH:mm" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** A server time in seconds as "yyyy-MM-dd HH:mm". */
    public static String getDateToString(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(seconds * 1000));
    }
}
