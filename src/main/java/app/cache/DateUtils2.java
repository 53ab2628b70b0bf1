/*
 * Formats and parses UTC timestamps in two patterns, with a T or a space between date and time.
 * Both shared formatters are only used while holding one lock.
 */
package app.cache;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import androidx.recyclerview.widget.j_2;

import app.common.util.CommonHelpers;

public abstract class DateUtils2 {
    public static final SimpleDateFormat isoFormat;
    public static final SimpleDateFormat spaceFormat;
    /**
     * A SimpleDateFormat keeps internal state and must not be used by two threads at once, so each
     * format and parse runs inside a synchronized block on this object.
     */
    public static final Object lock;

    static {
        // A US locale keeps digits and symbols the same whatever locale the device uses.
        Locale locale = Locale.US;
        isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale);
        spaceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        lock = new Object();
        SimpleDateFormat simpleDateFormat = isoFormat;
        // Neither pattern has a zone field, so both format and parse in UTC.
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        simpleDateFormat.setTimeZone(timeZone);
        spaceFormat.setTimeZone(timeZone);
    }

    /**
     * Drops milliseconds, as the pattern stops at seconds.
     */
    public static String formatTimestamp(long millis) {
        String str;
        synchronized (lock) {
            str = isoFormat.format(new Date(millis));
        }
        return str;
    }

    /**
     * Tries the T pattern first and falls back to the space pattern; text left after the seconds,
     * such as a fraction or zone suffix, is ignored and the time is read as UTC.
     */
    public static long parseTimestamp(String text) throws ParseException {
        try {
            synchronized (lock) {
                try {
                    return isoFormat.parse(text).getTime();
                } catch (ParseException unused) {
                    return spaceFormat.parse(text).getTime();
                }
            }
        } catch (Exception e) {
            // Any failure, including the fallback's ParseException or a null text, becomes a
            // ParseException with error offset -1 that includes the input text.
            throw new ParseException(j_2.v(e, CommonHelpers.newBuilder("Unexpected issue when attempting to parse ", text, " - ")), -1);
        }
    }
}
