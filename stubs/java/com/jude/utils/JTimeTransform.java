// Stand-in for JTimeTransform (com.jude:utils): a point in time held in seconds, parsed from and
// formatted to date patterns.
package com.jude.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class JTimeTransform {
    private long timestamp; // seconds

    public JTimeTransform() {
        this(System.currentTimeMillis() / 1000);
    }

    public JTimeTransform(long timestamp) {
        this.timestamp = timestamp;
    }

    /** Sets this time from the text; text that does not match leaves the time as it was. */
    public JTimeTransform parse(String pattern, String date) {
        try {
            timestamp = new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime() / 1000;
        } catch (ParseException e) {
            // keeps the previous time
        }
        return this;
    }

    public String toString(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timestamp * 1000));
    }

    public long getTimestamp() {
        return timestamp;
    }

    private Calendar calendar() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp * 1000);
        return c;
    }

    public int getYear() {
        return calendar().get(Calendar.YEAR);
    }

    /** 1 to 12. */
    public int getMonth() {
        return calendar().get(Calendar.MONTH) + 1;
    }

    public int getDay() {
        return calendar().get(Calendar.DAY_OF_MONTH);
    }

    /** Says how long ago a time was; past a day, the time in the given pattern. */
    public static class RecentDateFormat {
        private final String pattern;

        public RecentDateFormat(String pattern) {
            this.pattern = pattern;
        }

        /** @param delta seconds between the time and now */
        public String format(JTimeTransform time, long delta) {
            if (delta >= 0 && delta < 60) {
                return "刚刚";
            } else if (delta >= 0 && delta < 3600) {
                return delta / 60 + "分钟前";
            } else if (delta >= 0 && delta < 24 * 3600) {
                return delta / 3600 + "小时前";
            }
            return time.toString(pattern);
        }
    }
}
