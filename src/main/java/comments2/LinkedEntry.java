/*
 * A singly linked node that pairs a CommentAuthor and a UserResponse with the next entry. next is
 * fixed at construction, so a chain is built from its tail forward.
 */
package comments2;

import author.CommentAuthor;

import app.user2.UserResponse;

import java.io.Serializable;

public final class LinkedEntry implements Serializable {
    public final LinkedEntry next;
    public final UserResponse item;
    public Boolean cached;
    public final CommentAuthor source;

    public LinkedEntry(CommentAuthor name, UserResponse linkURL, LinkedEntry linkColor) {
        this.source = name;
        this.item = linkURL;
        this.next = linkColor;
    }
}
