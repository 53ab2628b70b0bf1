/*
 * Scroll listener for the chat's RecyclerViews; in both kinds the target is cast to ChatFragment,
 * so it must be one.
 */
package app.chat.view;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util.CommonHelpers;
import comments2.LinkedEntry;

/**
 * kind 0 hides the keyboard on fast downward scrolls, kind 1 pages older replies and toggles the
 * scroll-down button. (R8 had merged RecyclerView's own FastScroller listener in as kind 2; the
 * library keeps that one.)
 */
public final class ChatScrollListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final Object target;

    public ChatScrollListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        if (this.kind == 1) {
            boolean isTopReached = true;
            // Paging needs the list to be idle (state 0) and unable to scroll any further up, that
            // is, resting at its top.
            boolean canLoadMore = !recyclerView.canScrollVertically(-1) && i == 0;
            ChatFragment fragment = (ChatFragment) this.target;
            if (canLoadMore) {
                ChatViewModel viewModel = fragment.viewModel;
                if (viewModel.replies.size() > 0) {
                    // The last entry of replies supplies the parent id for postMessage, which then
                    // requests that message's replies.
                    String replyId = ((LinkedEntry) CommonHelpers.getFromEnd(viewModel.replies, 1)).source.id;
                    viewModel.postMessage(replyId);
                }
            }
            // This is skipped while the button animates. Otherwise the button shows only when the
            // first visible position is 0 to 3 and more than 10 replies are loaded; position 2
            // with 11 replies shows it, and position 4 hides it.
            if (fragment.scrollDownView.getAnimation() == null) {
                if (fragment.layoutManager.findFirstVisibleItemPosition() < 0 || fragment.layoutManager.findFirstVisibleItemPosition() >= 4 || fragment.viewModel.replies.size() <= 10) {
                    isTopReached = false;
                }
                fragment.setScrollDownVisible(isTopReached);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int rescrolled, int scrolled) {
        if (kind == 0) {
            super.onScrolled(recyclerView, rescrolled, scrolled);
            // Only a downward move of more than 150 pixels in one callback hides the keyboard, and
            // only while the fragment is attached to an activity.
            if (scrolled > 150) {
                ChatFragment fragment = (ChatFragment) target;
                if (fragment.getActivity() != null) {
                    Activity activity = fragment.getActivity();
                    util.DensityUtil.hideKeyboard(activity);
                    return;
                }
            }
        } else {
            super.onScrolled(recyclerView, rescrolled, scrolled);
        }
    }
}
