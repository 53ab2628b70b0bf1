/*
 * A tree node for one comment, holding its CommentResponse, the author's UserResponse, a parent
 * link and a list of child nodes. Callers set parent and fill children, since no method here does
 * either. Lookups by UUID walk the subtree depth-first and compare contentUuid strings.
 * canAddChild works out from the reply counters whether more replies remain. toString draws the
 * subtree with box-drawing connectors.
 */
package comments2;

import comment.CommentResponse;

import comment.CommentState;

import sdk.AppContext2;

import members.Member;

import app.user2.UserResponse;

import app.common.util.CommonHelpers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public final class CommentNode {
    /**
     * This is null for a node with no parent, which makes isLast return false.
     */
    public CommentNode parent;
    public final CommentResponse config;
    /**
     * A raw list of CommentNode items in display order. isLast and appendTree treat its final
     * element as the last reply.
     */
    public ArrayList children = new ArrayList();
    public Integer loadedCount;
    /**
     * Sets both count and loadedCount to 0. count is final, so canAddChild always subtracts 0 for
     * it.
     */
    public final Integer count = loadedCount = 0;
    public final boolean root;
    public final UserResponse item;
    public Boolean flag = Boolean.FALSE;
    public boolean selected = false;
    public boolean pending = false;
    public boolean expanded;
    /** How deep in its thread: 0 for a top-level comment, one more for each reply level. */
    public Integer depth = 0;

    public CommentNode(CommentResponse config, UserResponse item, boolean z) {
        this.config = config;
        this.item = item;
        this.root = z;
    }

    /**
     * Returns true only when there are direct replies, the comment is not deleted, and fewer
     * children are loaded than totalDirectReplies minus count minus totalBannedReplies. For
     * example, with 10 replies, 2 banned and 5 loaded, 5 < 8 gives true; with 8 loaded it gives
     * false.
     */
    public final boolean canAddChild() {
        return this.config.totalDirectReplies > 0 && this.children.size() < ((this.config.totalDirectReplies - this.count.intValue()) - this.config.totalBannedReplies) && this.config.state != CommentState.deleted;
    }

    /**
     * Checks this node first, then recurses into each child in order and returns the first match,
     * or null if there is none. uuid must be non-null. A matching child's subtree is searched
     * twice.
     */
    public final CommentNode findById(UUID uuid) {
        if (this.config.contentUuid.equals(uuid.toString())) {
            return this;
        }
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            CommentNode commentNode = (CommentNode) it.next();
            if (commentNode.findById(uuid) != null) {
                return commentNode.findById(uuid);
            }
        }
        return null;
    }

    /**
     * Unlike findById, this returns the direct child whose subtree holds the match, not the
     * matching node itself. It returns this node when this node matches.
     */
    public final CommentNode findChildById(UUID uuid) {
        if (this.config.contentUuid.equals(uuid.toString())) {
            return this;
        }
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            CommentNode commentNode = (CommentNode) it.next();
            if (commentNode.findById(uuid) != null) {
                return commentNode;
            }
        }
        return null;
    }

    /**
     * Compares contentUuid with the element CommonHelpers.getFromEnd gives for offset 1 of the
     * parent's children. The early false return means getFromEnd never sees an empty list.
     */
    public final boolean isLast() {
        if (this.parent == null || this.parent.children.size() == 0) {
            return false;
        }
        return ((CommentNode) CommonHelpers.getFromEnd(this.parent.children, 1)).config.contentUuid.equals(this.config.contentUuid);
    }

    /**
     * Parsing item.uuid and printing it again gives the canonical lowercase text, and a malformed
     * string throws IllegalArgumentException. The method returns true if any Member in
     * AppContext2.selection has an equal uuid string.
     */
    public final boolean isInSelectedList() {
        UUID fromString = UUID.fromString(this.item.uuid);
        Iterator it = AppContext2.selection.iterator();
        while (it.hasNext()) {
            if (((Member) it.next()).uuid.equals(fromString.toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * str starts this node's line and str2 is the indent passed down to its children. Each child
     * except the last gets ├── followed by a │ continuation; the last gets └── and blank space.
     * For example, A with children B and C gives A, then ├── B, then └── C.
     */
    public final void appendTree(StringBuilder sb, String str, String str2) {
        sb.append(str).append(this.config.content).append('\n');
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            CommentNode commentNode = (CommentNode) it.next();
            if (it.hasNext()) {
                commentNode.appendTree(sb, str2 + "├── ", str2 + "│   ");
            } else {
                commentNode.appendTree(sb, str2 + "└── ", str2 + "    ");
            }
        }
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder(50);
        appendTree(sb, "", "");
        return sb.toString();
    }
}
