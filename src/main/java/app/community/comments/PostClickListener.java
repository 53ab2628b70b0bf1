package app.community.comments;

import android.view.View;

import Kk.CreateReviewRequest;
import api2.CommentApi;
import api2.ReviewApi;
import app.feed3.ContainerFragment;
import app.services.ServiceLocator;
import comments2.AvatarHolder;
import comments2.CommentEvent;
import comments2.ContentTab;
import comments2.LinkPair;
import newcomment.CommentMetadata;
import newcomment.NewCommentRequest;

/**
 * The new-comment screen's post button. Only text the view model accepts is posted. A signed-out
 * user's text is kept and the host is asked for a sign-in; otherwise the comment (or, on the
 * reviews tab, the review with its whole stars) goes to the page's container, signed with the
 * user's token, once the container is known.
 */
public final class PostClickListener implements View.OnClickListener {
    public final CommentsFragment commentsFragment;

    public PostClickListener(CommentsFragment commentsFragment) {
        this.commentsFragment = commentsFragment;
    }

    @Override
    public void onClick(View view) {
        EventDispatcher eventDispatcher = commentsFragment.viewModel;
        if (!eventDispatcher.isValidInput(commentsFragment.getInputText())) return;
        String inputText = commentsFragment.getInputText();
        if (!eventDispatcher.userSession.isSignedIn()) {
            eventDispatcher.setPendingInput(eventDispatcher.tab == ContentTab.reviews ? Integer.valueOf((int) commentsFragment.ratingBar.getRating()) : null, inputText);
            ContainerFragment containerFragment = eventDispatcher.eventListener;
            if (containerFragment != null) containerFragment.forwardAction(CommentEvent.authPressed, new AvatarHolder());
            return;
        }
        // Loading starts before the container check, and nothing is sent while containerUuid is null.
        commentsFragment.postButton.setLoading(true);
        if (eventDispatcher.containerUuid == null) return;
        LinkPair page = eventDispatcher.content;
        CommentMetadata metadata = new CommentMetadata(page.title, page.label, page.primaryUrl.toString(), page.secondaryUrl.toString());
        PostResultCallback callback = new PostResultCallback(commentsFragment, eventDispatcher);
        if (eventDispatcher.tab == ContentTab.conversations) {
            ((CommentApi) ServiceLocator.getInstance().create(CommentApi.class))
                    .postComment(eventDispatcher.siteUuid.toString().toUpperCase(), eventDispatcher.containerUuid.toString(), new NewCommentRequest(inputText, metadata), eventDispatcher.token())
                    .enqueue(callback);
        } else {
            ((ReviewApi) ServiceLocator.getInstance().create(ReviewApi.class))
                    .createReview(eventDispatcher.siteUuid.toString().toUpperCase(), eventDispatcher.containerUuid.toString(),
                            new CreateReviewRequest(inputText, (int) commentsFragment.ratingBar.getRating(), metadata), eventDispatcher.token())
                    .enqueue(callback);
        }
    }
}
