/*
 * Parses two URL strings into URL objects and keeps them together with a title and a label.
 */
package comments2;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

public final class LinkPair implements Serializable {
    public final URL primaryUrl;
    public final String label;
    public final URL secondaryUrl;
    public final String title;

    /**
     * linkColor is parsed as secondaryUrl and str2 becomes label. A malformed URL in either string
     * is rethrown as an unchecked RuntimeException.
     */
    public LinkPair(String linkURL, String title, String str2, String linkColor) {
        try {
            this.primaryUrl = new URL(linkURL);
            this.title = title;
            this.label = str2;
            this.secondaryUrl = new URL(linkColor);
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
    }
}
