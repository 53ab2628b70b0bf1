package app.comments.ui2;

import android.content.Intent;
import android.view.View;

import api2.ContentApi;
import app.services.ServiceLocator;
import author.CommentAuthor;
import comment.CommentAction;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import sdk.AppContext2;

/**
 * The buttons of a chat message's actions sheet (CommentActionsDialog): kind 0 the backdrop closes
 * the sheet, 1 likes the message or takes the like back, 2 the same for a dislike, 3 shares the
 * page's link with the message's text. A like or dislike goes to the content API and the sheet
 * closes.
 */
public final class CommentActionClickListener implements View.OnClickListener {
    public final CommentActionsDialog dialog;
    public final int kind;

    public CommentActionClickListener(CommentActionsDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        CommentAuthor message = dialog.viewModel.chatContent.source;
        ContentApi api = (ContentApi) ServiceLocator.getInstance().create(ContentApi.class);
        String site = AppContext2.siteId.toUpperCase();
        switch (kind) {
            case 0:
                break;
            case 1:
                (message.reactions.contains(CommentAction.like)
                        ? api.unlikeContent(site, message.containerUuid, message.id)
                        : api.likeContent(site, message.containerUuid, message.id)).enqueue(IGNORED);
                break;
            case 2:
                (message.reactions.contains(CommentAction.dislike)
                        ? api.removeDislikeContent(site, message.containerUuid, message.id)
                        : api.dislikeContent(site, message.containerUuid, message.id)).enqueue(IGNORED);
                break;
            default:
                Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, message.content + "\n" + dialog.viewModel.articleMetadata.primaryUrl);
                dialog.startActivity(Intent.createChooser(share, null));
                break;
        }
        CommentActionsDialog.dismissWithAnimation(dialog);
    }

    /** A reaction's answer changes nothing here: the message's new counts come in on the chat's socket. */
    static final Callback<Void> IGNORED = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
        }
    };
}
