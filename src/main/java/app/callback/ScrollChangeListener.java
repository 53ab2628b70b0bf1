/*
 * Runs on each scroll change reported by the view tree. It reads the scroll view's hit rectangle,
 * then checks the kind of each entry in the view model's all-comments list, followed by its
 * featured list. Entries of any kind other than 1 pass with no effect.
 */
package app.callback;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import comments2.CommentSession;

public final class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {
    public final CommentsFragment target;
    public final ScrollView scrollView;

    public ScrollChangeListener(CommentsFragment commentsFragment, ScrollView scrollView) {
        this.target = commentsFragment;
        this.scrollView = scrollView;
    }

    @Override
    public final void onScrollChanged() {
        Rect hit = new Rect();
        this.scrollView.getHitRect(hit);
        int i = 0;
        for (int index = 0; index < this.target.viewModel.allComments.size(); ++index) {
            CommentSession commentItem = (CommentSession) this.target.viewModel.allComments.get(index);
            if (commentItem.kind == 1) throw null;
        }
        while (i < this.target.viewModel.featuredComments.size()) {
            CommentSession commentItem = (CommentSession) this.target.viewModel.featuredComments.get(i);
            if (commentItem.kind == 1) throw null;
            ++i;
        }
    }
}
