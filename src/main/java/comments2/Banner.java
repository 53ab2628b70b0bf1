/*
 * A serializable banner message with text, a numeric code, a priority, a dismissible flag and an
 * optional Dismissable action.
 */
package comments2;

import java.io.Serializable;

public final class Banner implements Serializable {
    public Dismissable action;
    public boolean dismissible;
    public int priority;
    public int code;
    public String text;

    public Banner() {
    }

    /**
     * With this constructor, code stays 0 and action stays null. No constructor sets priority.
     */
    public Banner(String str, boolean z) {
        this.text = str;
        this.code = this.code;
        this.dismissible = z;
    }

    public Banner(String str, int i, boolean z, Dismissable dismissable) {
        this.text = str;
        this.code = i;
        this.dismissible = z;
        this.action = dismissable;
    }
}
