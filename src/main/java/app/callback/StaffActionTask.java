package app.callback;

import api2.CommentApi;
import app.comments.ui.NoResultCallback;
import app.services.ServiceLocator;
import comments2.CommentNode;
import comments2.Dismissable;

import java.util.UUID;

/**
 * A staff member's action on a comment, from its menu, sent to the comments API signed by the
 * session: 0 clear its flags, 1 pin it, 2 keep it out of the top comments, 3 enable it, 4 unpin
 * it, 5 let it into the top comments. The realtime events bring the change back to the list.
 */
public final class StaffActionTask implements Dismissable {
    public final CommentsViewModel viewModel;
    public final CommentNode node;
    public final int kind;

    public StaffActionTask(CommentsViewModel viewModel, CommentNode node, int kind) {
        this.viewModel = viewModel;
        this.node = node;
        this.kind = kind;
    }

    @Override
    public void dismiss() {
        CommentApi api = (CommentApi) ServiceLocator.getInstance().create(CommentApi.class);
        String site = viewModel.containerId.toString().toUpperCase();
        String container = viewModel.conversationId.toString();
        String content = UUID.fromString(node.config.contentUuid).toString();
        String signature = viewModel.messagingToken.token();
        switch (kind) {
            case 0:
                api.unflagComment(site, container, content, signature).enqueue(new NoResultCallback<>());
                return;
            case 1:
                api.pinContent(site, container, content, signature).enqueue(new NoResultCallback<>());
                return;
            case 2:
                api.removeTopComment(site, container, content, signature).enqueue(new NoResultCallback<>());
                return;
            case 3:
                api.enableComment(site, container, content, signature).enqueue(new NoResultCallback<>());
                return;
            case 4:
                api.unpinContent(site, container, content, signature).enqueue(new NoResultCallback<>());
                return;
            default:
                api.setTopComment(site, container, content, signature).enqueue(new NoResultCallback<>());
        }
    }
}
