/*
 * Reformats a date after moving its wall-clock reading into UTC, and returns null for a null date
 * or when the intermediate parse fails.
 */
package app.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateConverter {

    public static String formatDate(Date date, DateFormat desiredFormat) {
        if (date == null) {
            return null;
        }
        DateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS'Z'", Locale.ROOT);
        String utcDate = utcFormat.format(date);

        // The text was formatted in the default time zone but is parsed back as UTC, so in a UTC+2
        // zone 14:00 local becomes the instant 14:00 UTC before desiredFormat renders it.
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date utcGMTDate = null;
        try {
            utcGMTDate = utcFormat.parse(utcDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (utcGMTDate != null) {
            return desiredFormat.format(utcGMTDate);
        }
        return null;
    }

}
