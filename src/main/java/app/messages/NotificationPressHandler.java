/*
 * Handles the comment fetched after a notification press. It forwards a notificationPressed event,
 * carrying the AvatarHolder kept in the press context, to the view model's secondary options.
 */
package app.messages;

import com.google.android.gms.internal.measurement.z0_2;

import comment.CommentResponse;
import comment.container.response.CommentContainerResponse;
import comments2.AvatarHolder;
import comments2.CommentEvent;
import comments2.LinkPair;

import listeners.CommentListener;

public final class NotificationPressHandler implements CommentListener {
    public final z0_2 pressContext;
    public final CommentContainerResponse container;

    public NotificationPressHandler(z0_2 pressContext, CommentContainerResponse container) {
        this.pressContext = pressContext;
        this.container = container;
    }

    /**
     * A failed fetch is ignored, so the press has no visible effect.
     */
    @Override
    public final void onFailure() {
    }

    @Override
    public final void onSuccess(CommentResponse commentResponse) {
        z0_2 pressContext = this.pressContext;
        Object holder = pressContext.c;

        // metadata must be non-null, because its four origin fields are read here.
        CommentResponse.CommentMetadata metadata = commentResponse.metadata;
        LinkPair linkPair = new LinkPair(metadata.originUrl, metadata.originTitle, metadata.originSummary, metadata.originImageUrl);
        String containerId = this.container.containerId;

        // The press context's e and d fields are cast to MessageListViewModel and AvatarHolder.
        // Any other type there throws ClassCastException.
        MessageListViewModel messageListViewModel = (MessageListViewModel) pressContext.e;
        AvatarHolder avatarHolder = (AvatarHolder) pressContext.d;

        messageListViewModel.secondaryOptions.forwardAction(
                CommentEvent.notificationPressed,
                avatarHolder
        );
    }
}
