package app.comments.ui2;

import android.view.View;

import api2.ContentApi;
import app.services.ServiceLocator;
import author.CommentAuthor;
import sdk.AppContext2;

/** The report button of a chat message's actions sheet: flags the message with the content API and closes the sheet. */
public final class ReportClickListener implements View.OnClickListener {
    public final CommentActionsDialog dialog;

    public ReportClickListener(CommentActionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        CommentAuthor message = dialog.viewModel.chatContent.source;
        ((ContentApi) ServiceLocator.getInstance().create(ContentApi.class))
                .flagContent(AppContext2.siteId.toUpperCase(), message.containerUuid, message.id)
                .enqueue(CommentActionClickListener.IGNORED);
        CommentActionsDialog.dismissWithAnimation(dialog);
    }
}
