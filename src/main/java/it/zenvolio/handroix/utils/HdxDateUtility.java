/*
 * Static helpers for the current time, for converting between Date and String with a
 * SimpleDateFormat pattern, and for measuring the gap between two dates.
 */
package it.zenvolio.handroix.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HdxDateUtility {
    public static long getNowInMilliseconds() {
        return new Date().getTime();
    }

    public static Date convertStringToDate(final String date, final String format) {
        Date result;
        // Built per call with the default locale and time zone; an invalid pattern throws
        // IllegalArgumentException here, outside the try.
        DateFormat dateFormat = new SimpleDateFormat(format);

        try {
            result = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparseable text yields null, so callers must check the result.
            result  = null;
        }

        return result;
    }

    public static String convertDateToString(final Date date, final String format) {
        String result;
        DateFormat dateFormat = new SimpleDateFormat(format);

        try {
            result = dateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            result  = null;
        }

        return result;
    }

    /**
     * Returns 0 if either date is null; negative when finalDate is earlier.
     */
    public static long getMillisecondsBetweenDates(final Date initDate, final Date finalDate) {
        long result;

        if (initDate != null && finalDate != null) {
            // E.g. 10:00:00 to 10:01:30 gives 90000.
            result = finalDate.getTime() - initDate.getTime();
        } else {
            result = 0;
        }

        return result;
    }
}
