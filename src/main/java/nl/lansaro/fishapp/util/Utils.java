/*
 * Date helpers built on SimpleDateFormat: parse a string into a Date, reformat a string with the
 * same pattern, and turn a timestamp into a short age label. Each call builds its own formatter.
 * Each method catches every exception and returns null or the input text instead of throwing.
 */
package nl.lansaro.fishapp.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class Utils {

    /**
     * Pattern strings meant as the format argument below; E and EEE print the day name in the
     * default locale.
     */
    public static final String SHORT_DATE = "E, dd MMM yy";
    public static final String LONG_DATE = "EEE, dd MMM yyyy";
    public static final String LONG_HOUR_DATE = "EEE, dd MMM yyyy HH:mm:ss Z";
    public static final String LONG_HOUR_DATE_AM = "MMM dd, yyyy HH:mm:ss aa";
    public static final String LONG_TIME_DATE = "yyyy-MM-dd'T'hh:mm:ss.SSSZ";
    public static final String PYTHON_UTC_DATE = "yyyy-MM-dd HH:mm:ss";

    /**
     * Returns null when the text does not match the pattern, the pattern is invalid or either
     * argument is null, since all exceptions are caught.
     */
    public static Date convertToDate(String time, String format) {
        Date convertedDate = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            convertedDate = dateFormat.parse(time);
        } catch (ParseException e) {
            //TODO: Log exception
        } catch (Exception ex) {
            //TODO: Log exception
        }
        return convertedDate;
    }

    /**
     * Parsing and formatting with one pattern rewrites the text to that pattern's exact field
     * widths; returns null on any failure.
     */
    public static String formatDateString(String time, String format) {
        String convertedDateStr = null;
        try {
            System.out.println(time);
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            Date convertedDate = dateFormat.parse(time);
            convertedDateStr = dateFormat.format(convertedDate);
        } catch (ParseException e) {
            //TODO: Log exception
        } catch (Exception ex) {
            //TODO: Log exception
        }
        return convertedDateStr;
    }

    /**
     * Returns an age label relative to now, not a local date. The text is parsed in
     * sourceTimeZone, then printed and parsed again in the default zone, which gives the same
     * instant down to the pattern's precision. On any failure it returns utcDate unchanged.
     */
    public static String convertFromUTCToLocal(String utcDate, String utcFormat, TimeZone sourceTimeZone) {
        String localDate = utcDate;
        try {
            SimpleDateFormat sourceDateFormat = new SimpleDateFormat(utcFormat);
            sourceDateFormat.setTimeZone(sourceTimeZone);
            Date myDate = sourceDateFormat.parse(utcDate);
            sourceDateFormat.setTimeZone(TimeZone.getDefault());
            String formattedDate = sourceDateFormat.format(myDate);
            //subtract date
            Calendar cal = Calendar.getInstance(); // current date/time
            Calendar cal2 = Calendar.getInstance();
            cal2.setTimeZone(TimeZone.getDefault());
            cal2.setTime(sourceDateFormat.parse(formattedDate));

            long milis1 = cal.getTimeInMillis();
            long milis2 = cal2.getTimeInMillis();

            // calculate difference in seconds
            long diffSeconds = ((milis1 - milis2) / 1000L);
            long diffMinutes;
            long diffHours;
            long diffDays;
            String result;
            // calculate difference in minutes
            if (diffSeconds > 60) {
                diffMinutes = diffSeconds / 60;
                if (diffMinutes > 60) {
                    diffHours = diffMinutes / 60;
                    if (diffHours > 24) {
                        diffDays = diffHours / 24;
                        result = String.valueOf(diffDays) + "d";
                    } else {
                        result = String.valueOf(diffHours) + "h";
                    }
                } else {
                    result = String.valueOf(diffMinutes) + "m";
                }

            } else {
                result = "Now";
            }
            localDate = result;

        } catch (ParseException e) {
            //TODO: Log exception
        } catch (Exception ex) {
            //TODO: Log exception
        }
        // Holds the label on success, or the original utcDate text if parsing failed.
        return localDate;
    }
}
