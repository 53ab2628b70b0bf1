package app.tasks;

import app.callback.CommentsFragment;
import app.callback.CommentsViewModel;
import comments2.CommentFilter;

/** Shows the list of the view model's filter in its comment list (redrawn; the empty state when it has none). */
public final class FilterRunnable implements Runnable {
    public final CommentsViewModel viewModel;
    public final CommentFilter filter;

    public FilterRunnable(CommentsViewModel viewModel, CommentFilter filter) {
        this.viewModel = viewModel;
        this.filter = filter;
    }

    @Override
    public void run() {
        CommentsFragment screen = viewModel.conversationScreen;
        if (screen == null || screen.rootView == null || !viewModel.isReady()) return;
        screen.adapter.rows = viewModel.getCommentList(filter);
        screen.adapter.notifyDataSetChanged();
        screen.toggleEmpty(screen.adapter.rows.isEmpty());
    }
}
