/*
 * Turns millisecond timestamps into Chinese display strings. formatRelativeTime gives elapsed
 * days, hours or minutes. formatDateTime gives a time, a month and day, or a full date, depending
 * on how the timestamp's fields compare with today.
 */
package fm.lele.app.g;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeFormatter {

    /**
     * Uses the largest whole unit that is at least 1, truncating: 90,000 seconds is 1 day and
     * 7,199 seconds is 1 hour. Under a minute, or a timestamp in the future, gives the just-now
     * string.
     */
    public static String formatRelativeTime(long timestamp) {
        long seconds = (System.currentTimeMillis() - timestamp) / 1000;
        if (seconds / 60 / 60 / 24 > 0) {
            return seconds / 60 / 60 / 24 + "天前";
        } else if (seconds / 60 / 60 > 0) {
            return seconds / 60 / 60 + "小时前";
        } else if (seconds / 60 > 0) {
            return seconds / 60 + "分钟前";
        } else {
            return "刚刚";
        }
    }

    public static String formatDateTime(long timestamp) {
        // The colon pattern fixes the split order as year, month, day, hour and minute. Calendar
        // months count from 0, hence the +1 below.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd:HH:mm", Locale.getDefault());
        String[] time = dateFormat.format(new Timestamp(timestamp)).split(":");
        String ret;

        Calendar c = Calendar.getInstance();
        int currentDate = c.get(Calendar.DATE);
        int currentMonth = c.get(Calendar.MONTH)+1;
        int currentYear = c.get(Calendar.YEAR);
        
        // Within the same year, an earlier month, or failing that an earlier day of the month,
        // shows month, day and time. Otherwise only the time shows, with a period prefix. Any
        // other year, earlier or later, shows the full date.
        if (currentYear == Integer.parseInt(time[0])) {
            if(currentMonth > Integer.parseInt(time[1])){
                ret = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault()).format(new Timestamp(timestamp));
            }else {
                if(currentDate > Integer.parseInt(time[2])){
                    ret = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault()).format(new Timestamp(timestamp));
                }else{
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    // Hour 0 to 5 is early morning, 6 to 11 morning, 13 to 17 afternoon and 18 to
                    // 23 evening. Hour 12 matches no range and falls to the final noon branch, so
                    // 12:30 gets the noon prefix.
                    if (Integer.parseInt(time[3]) >= 0 && Integer.parseInt(time[3]) < 6) {
                        ret = "凌晨" + sdf.format(new Timestamp(timestamp));
                    } else if (Integer.parseInt(time[3]) >= 6 && Integer.parseInt(time[3]) < 12) {
                        ret = "上午" + sdf.format(new Timestamp(timestamp));
                    } else if (Integer.parseInt(time[3]) >= 13 && Integer.parseInt(time[3]) < 18) {
                        ret = "下午" + sdf.format(new Timestamp(timestamp));
                    } else if (Integer.parseInt(time[3]) >= 18 && Integer.parseInt(time[3]) < 24) {
                        ret = "晚上" + sdf.format(new Timestamp(timestamp));
                    } else {
                        ret = "中午" + sdf.format(new Timestamp(timestamp));
                    }
                }
            }
        }else{
            if(currentYear > Integer.parseInt(time[0])){
                ret = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault()).format(new Timestamp(timestamp));
            }else{
                ret = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault()).format(new Timestamp(timestamp));
            }
        }
        return ret;
    }

}
