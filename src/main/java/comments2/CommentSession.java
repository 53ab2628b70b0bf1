/*
 * A session record with a random UUID, an int kind and an optional parent node. The no-argument
 * constructor sets kind to 3 and the node constructor sets it to 2.
 */
package comments2;

import java.util.UUID;

public final class CommentSession {
    public UUID id;
    public CommentNode parent;
    public int kind;

    public CommentSession() {
        this.id = UUID.randomUUID();
        this.kind = 3;
    }

    public CommentSession(CommentNode commentNode) {
        this.id = UUID.randomUUID();
        this.kind = 2;
        this.parent = commentNode;
    }

    // Leaves every field unset.
    public CommentSession(int i) {
    }
}
