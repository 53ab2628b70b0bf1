package format;

import android.text.format.DateUtils;

/**
 * How the comments SDK shows a comment's or a message's time: how long ago it was, relative to now
 * ("5 minutes ago", "Yesterday", or the date for older ones).
 */
public final class CountFormatter {
    private CountFormatter() {
    }

    public static String format(long time) {
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
