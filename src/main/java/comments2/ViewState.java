/*
 * A mutable holder that groups a stage number with a comment, its author, notification and
 * broadcast responses, a user and an adapter holder.
 */
package comments2;

import adapter.CommentsAdapter;

import author.CommentAuthor;

import app.notifications.model.AllNotificationsResponse;

import app.user2.UserResponse;

import comment.CommentResponse;

public final class ViewState {
    public UserResponse item;
    public int stage;
    public CommentsAdapter.Holder holder;
    public AllNotificationsResponse.NotificationResponse listener;
    public AllNotificationsResponse.BroadcastResponse presenter;
    public CommentResponse config;
    public CommentAuthor source;

    public ViewState() {
    }

    /**
     * user sets config, notificationId sets source, userId sets presenter, userContent sets item
     * and view sets listener. holder is left null.
     */
    public ViewState(int i, CommentResponse user, CommentAuthor notificationId, AllNotificationsResponse.BroadcastResponse userId, UserResponse userContent, AllNotificationsResponse.NotificationResponse view) {
        this.stage = i;
        this.config = user;
        this.source = notificationId;
        this.presenter = userId;
        this.item = userContent;
        this.listener = view;
    }
}
