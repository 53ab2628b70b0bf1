/*
 * Defines a view that receives CommentAuthor entries one at a time and can be told to reset.
 */
package app.container;

import author.CommentAuthor;

public interface ContainerView {
    void onData(CommentAuthor entry);

    void onReset();
}
