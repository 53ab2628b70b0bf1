package text;

import java.util.regex.Pattern;

/**
 * Text helpers of the comments views: labels from the language files, links in comment bodies and
 * where a long comment is cut.
 */
public final class CommentTextFormatter {

    /** A link in a comment body; group 1 is the link itself, without the space before it. */
    public static final Pattern linkPattern = Pattern.compile("(?:^|\\s)((?:https?://|www\\.)\\S+)", Pattern.CASE_INSENSITIVE);

    /** The label with its first letter upper-cased: "reply" becomes "Reply". */
    public static String format(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /** How many characters of content a collapsed comment shows: at most maxLength. */
    public static int getTruncationLength(int maxLength, String content) {
        return Math.min(maxLength, content.length());
    }
}
