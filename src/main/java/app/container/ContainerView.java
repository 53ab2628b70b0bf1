package app.container;

import authors.CommentAuthor;

public interface ContainerView {
    void onData(CommentAuthor entry);

    void onReset();
}
