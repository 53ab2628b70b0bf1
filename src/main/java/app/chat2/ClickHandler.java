/*
 * Handles taps in the reply dialog, with kind choosing the action. Kind 0 closes the dialog with
 * its exit animation, and any other kind posts the typed reply. Posting reads the dialog's
 * ContainerViewModel for the token state, the message limit, the container and message UUIDs and
 * the article metadata. It then builds a ContentPayload and enqueues the request through the
 * ContentApi obtained from the ServiceLocator, with a ReplyResultHandler wrapped as the callback.
 */
package app.chat2;

import android.view.View;

import api2.ContentApi;

import app.core2.DelegatingHandler;
import app.onetrust.consent.OtPropertyMerger;

import callbacks.ReplyListener;

import comments2.LinkPair;

import config.AppContext2;

import payload.ContentMeta;
import payload.ContentPayload;

import services.ServiceLocator;

import java.util.Locale;
import java.util.UUID;

public final class ClickHandler implements View.OnClickListener {
    /**
     * 0 selects close; every other value selects send.
     */
    public final int kind;
    public final ReplyDialog this$0;

    public ClickHandler(ReplyDialog this$0, int kind) {
        this.kind = kind;
        this.this$0 = this$0;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ReplyDialog.animateOut(this$0);
                break;
            default:
                // Nothing happens, and the send icon stays visible, while the messaging token is
                // not ready or the text is empty or over the limit.
                if (this$0.viewModel.messagingToken.isReady()) {
                    String enteredText = this$0.inputField.getText().toString();
                    if (this$0.viewModel.isWithinLimit(enteredText)) {
                        // Swaps the send icon for the loading view before the request goes out.
                        this$0.sendIcon.setVisibility(View.GONE);
                        this$0.loadingView.setVisibility(View.VISIBLE);
                        ContainerViewModel viewModel = this$0.viewModel;
                        ReplyResultHandler resultHandler = new ReplyResultHandler(this, 0);

                        OtPropertyMerger purposeList = viewModel.purposeList;
                        // Both UUIDs are parsed from the chat content's source fields.
                        // UUID.fromString throws IllegalArgumentException if either is not in UUID
                        // form, and that throw comes after the icon swap.
                        UUID containerUuid = UUID.fromString(viewModel.chatContent.source.primaryUrl);
                        UUID messageUuid = UUID.fromString(viewModel.chatContent.source.title);
                        LinkPair articleMetadata = viewModel.articleMetadata;
                        // The payload carries the trimmed text, which matches isWithinLimit, since
                        // that check also measures the trimmed text.
                        String trimmedText = enteredText.trim();
                        ReplyListener callback = new ReplyListener(resultHandler, 7);

                        // Throws NullPointerException here if purposeList is null, before any
                        // request is built.
                        purposeList.getClass();
                        ContentMeta meta = new ContentMeta(articleMetadata.title, articleMetadata.label,
                                articleMetadata.secondaryUrl.toString(), articleMetadata.primaryUrl.toString());
                        ContentPayload message = new ContentPayload(trimmedText, meta);

                        ServiceLocator serviceLocator = ServiceLocator.getServices();
                        ContentApi restService = (ContentApi) serviceLocator.get(ContentApi.class);
                        // The container type is upper-cased with Locale.ROOT so the path segment
                        // does not change with the device locale, as it would for an i under a
                        // Turkish locale.
                        restService.postReply(
                                AppContext2.containerType.toUpperCase(Locale.ROOT),
                                containerUuid.toString(),
                                messageUuid.toString(),
                                message).enqueue(new DelegatingHandler(callback, 9));
                        break;
                    }
                    break;
                }
                break;
        }
    }
}
