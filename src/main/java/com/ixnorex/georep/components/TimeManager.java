package com.ixnorex.georep.components;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps in the "yyyy-MM-dd HH:mm:ss" form of the last-sync record, and the five-hour gate of
 * the dashboard's sync-all button. Both methods use the same pattern and the device's zone.
 */
public class TimeManager {

    private static final String TIME_STAMP_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String NO_TIME_STAMP = "0000-00-00 00:00:00";

    public static String getCurrentTimeStamp() {
        return new SimpleDateFormat(TIME_STAMP_PATTERN, Locale.ENGLISH).format(new Date());
    }

    /**
     * True when at least five hours lie between the two time stamps, and also when there is no
     * earlier time stamp yet ("0000-00-00 00:00:00") or one cannot be read.
     */
    public static boolean getTimeMoreThanFiveHours(String from, String to) {
        if (NO_TIME_STAMP.equals(from)) {
            return true;
        }
        SimpleDateFormat format = new SimpleDateFormat(TIME_STAMP_PATTERN, Locale.ENGLISH);
        try {
            long difference = format.parse(to).getTime() - format.parse(from).getTime();
            return difference >= 5 * 60 * 60 * 1000L;
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }
    }
}
