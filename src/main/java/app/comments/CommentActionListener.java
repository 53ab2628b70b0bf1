/*
 * Handles taps on a comment row by dispatching on the action code fixed at construction. It can
 * toggle the row's collapsed state, open the author's profile, or open one of two dialogs. The
 * holder's item and fragment are read only at click time, so the adapter's bind must have set them
 * before any tap. Code 0 flips the entry's cached flag and redraws the reply list, codes 1 and 2
 * open the profile, and code 3 falls out of the switch into the actions dialog. Any other code
 * opens the reply dialog.
 */
package app.comments;

import android.view.View;

import app.chat.view.ChatFragment;
import app.chat.view.ChatViewModel;
import app.comments.dialog.CommentsDialogFragment;
import app.comments.ui2.CommentActionsDialog;
import app.containerconfig.ContainerConfig.UserInfo;

import comments2.LinkPair;
import comments2.LinkedEntry;
import comments2.TypefaceProvider;

public final class CommentActionListener implements View.OnClickListener {
    /**
     * Chosen by the caller: the adapter uses 0 for the reported-content toggle, 1 for the avatar,
     * 2 for the picture and 3 for the thread button, while the view holder uses 4 for the reply
     * preview.
     */
    public final int action;
    public final CommentViewHolder holder;

    public CommentActionListener(CommentViewHolder commentViewHolder, int action) {
        this.action = action;
        this.holder = commentViewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CommentViewHolder commentViewHolder = this.holder;
                ChatFragment chatFragment = commentViewHolder.fragment;
                LinkedEntry commentInfo = commentViewHolder.item;
                Boolean hidden = !commentInfo.cached;
                ChatViewModel viewModel = chatFragment.viewModel;
                // The flipped value is stored before the redraw because rebinding reads cached to
                // decide what each row shows.
                commentInfo.cached = hidden;
                viewModel.listAdapter.showItemsOnUi(ChatViewModel.reverseList(viewModel.replies), 2);
                return;
            case 1:
                CommentViewHolder commentViewHolder2 = this.holder;
                commentViewHolder2.fragment.openProfile(commentViewHolder2.item.item);
                return;
            case 2:
                CommentViewHolder commentViewHolder3 = this.holder;
                commentViewHolder3.fragment.openProfile(commentViewHolder3.item.item);
                return;
            case 3:
                // Leaves the switch so the shared code after it builds the actions dialog for this
                // entry.
                break;
            // Catches 4 and any other unlisted code, opening the reply dialog with the tapped
            // entry as its config.
            default:
                CommentViewHolder commentViewHolder4 = this.holder;
                ChatFragment chatFragment2 = commentViewHolder4.fragment;
                LinkedEntry commentConfig = commentViewHolder4.item;
                TypefaceProvider sdkUser = chatFragment2.viewModel.containerSettings;
                CommentsDialogFragment replyDialog = new CommentsDialogFragment();
                replyDialog.commentConfig = commentConfig;
                replyDialog.userSession = sdkUser;
                replyDialog.show(chatFragment2.getParentFragmentManager(), "viewChatReplyFragment");
                return;
        }
        CommentViewHolder commentViewHolder = this.holder;
        ChatFragment chatFragment = commentViewHolder.fragment;
        LinkedEntry comment = commentViewHolder.item;
        ChatViewModel viewModel = chatFragment.viewModel;
        UserInfo settings = viewModel.chatSettings;
        String commentId = chatFragment.chatId;
        LinkPair userInfo = viewModel.userInfo;
        TypefaceProvider sdkUser = viewModel.containerSettings;
        CommentActionsDialog actionsDialog = new CommentActionsDialog();
        actionsDialog.settings = settings;
        actionsDialog.commentId = commentId;
        actionsDialog.userInfo = userInfo;
        actionsDialog.commentInfo = comment;
        actionsDialog.sdkUser = sdkUser;
        actionsDialog.show(chatFragment.getParentFragmentManager(), "singleChatFragment");
    }
}
