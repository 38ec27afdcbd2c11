package com.melrerex.capitolgrand.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Dates as the backend sends them ("2026-12-17 09:30:00") and as the screens show them.
 */
public class DateUtils {

    public static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * A date gives "17 Dec 2026"; null gives "".
     */
    public static String getDateString(Date date) {
        return date == null ? "" : new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(date);
    }

    /**
     * "2026-12-17 09:30:00" as a date.
     */
    public static Date parseServerDate(String serverDate) throws ParseException {
        return new SimpleDateFormat(SERVER_FORMAT, Locale.ENGLISH).parse(serverDate);
    }

    /**
     * The server date's distance from today: "Today", "1 day ago", "3 days ago". Text that is not
     * a server date is shown as it is.
     */
    public static String getDaysFDateNToday(String serverDate) {
        Date date;
        try {
            date = parseServerDate(serverDate);
        } catch (ParseException | NullPointerException e) {
            return serverDate;
        }
        long days = Math.round((startOfDay(new Date()) - startOfDay(date)) / (double) TimeUnit.DAYS.toMillis(1));
        if (days == 0) {
            return "Today";
        }
        return days == 1 ? "1 day ago" : days + " days ago";
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
