package app.consent;

import comment.CommentResponse;

/** Told of a comment that was asked for (null when it could not be had). */
public interface ConsentCallback {
    void onResult(CommentResponse response);
}
