package app.chat.view;

import android.app.Activity;

import androidx.recyclerview.widget.FastScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.CommonHelpers;
import comments2.LinkedEntry;

/**
 * kind 0 hides the keyboard on fast downward scrolls, kind 1 pages older replies and toggles the
 * scroll-down button, and kind 2 positions a FastScroller's thumbs.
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
            // The list cannot scroll further up and has settled in SCROLL_STATE_IDLE, so each stop
            // at the top triggers one load.
            boolean canLoadMore = !recyclerView.canScrollVertically(-1) && i == 0;
            ChatFragment fragment = (ChatFragment) this.target;
            if (canLoadMore) {
                ChatViewModel viewModel = fragment.viewModel;
                if (viewModel.replies.size() > 0) {
                    // Passes the id of the last entry in replies; postMessage ignores the call
                    // while any load is running.
                    String replyId = ((LinkedEntry) CommonHelpers.getFromEnd(viewModel.replies, 1)).source.id;
                    viewModel.postMessage(replyId);
                }
            }
            if (fragment.scrollDownView.getAnimation() == null) {
                // Shown only when K0() is 0 to 3 and there are more than 10 replies. This is
                // skipped while the button is still animating.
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
            // Only a vertical move of more than 150 pixels in one callback hides the keyboard.
            if (scrolled > 150) {
                ChatFragment fragment = (ChatFragment) target;
                if (fragment.getActivity() != null) {
                    Activity activity = fragment.getActivity();
                    util.DensityUtil.hideKeyboard(activity);
                    return;
                }
            }
        } else if (kind == 2) {
            // Updates the fast scroller's thumbs from the current scroll position
            int horizontalOffset = recyclerView.computeHorizontalScrollOffset();
            int verticalOffset = recyclerView.computeVerticalScrollOffset();
            FastScroller scroller = (FastScroller) target;
            int verticalRange = scroller.mRecyclerView.computeVerticalScrollRange();
            int height = scroller.mRecyclerViewHeight;
            int minimumRange = scroller.mScrollbarMinimumRange;
            // A bar is needed only when content is larger than the view and the view is at least
            // the minimum range.
            scroller.mNeedVerticalScrollbar = verticalRange - height > 0 && height >= minimumRange;
            int horizontalRange = scroller.mRecyclerView.computeHorizontalScrollRange();
            int width = scroller.mRecyclerViewWidth;
            boolean needHorizontal;
            if (horizontalRange - width > 0 && width >= minimumRange) {
                needHorizontal = true;
            } else {
                needHorizontal = false;
            }
            scroller.mNeedHorizontalScrollbar = needHorizontal;
            boolean needVertical = scroller.mNeedVerticalScrollbar;
            if (!needVertical && !needHorizontal) {
                // With no bars needed the scroller is set to state 0 (hidden).
                if (scroller.mState != 0) {
                    scroller.setState(0);
                }
            } else {
                if (needVertical) {
                    float visibleHeight = height;
                    // Example: height 1000, range 4000 and offset 1000 give center (500 + 1000) *
                    // 1000 / 4000 = 375 and thumb height 1000 * 1000 / 4000 = 250.
                    scroller.mVerticalThumbCenterY = (int) ((visibleHeight / 2.0f + verticalOffset) * visibleHeight / verticalRange);
                    scroller.mVerticalThumbHeight = Math.min(height, height * height / verticalRange);
                }
                if (scroller.mNeedHorizontalScrollbar) {
                    float visibleWidth = width;
                    scroller.mHorizontalThumbCenterX = (int) ((visibleWidth / 2.0f + horizontalOffset) * visibleWidth / horizontalRange);
                    scroller.mHorizontalThumbWidth = Math.min(width, width * width / horizontalRange);
                }
                int state = scroller.mState;
                // A thumb being dragged (state 2) keeps its state.
                if (state == 0 || state == 1) {
                    scroller.setState(1);
                }
            }
        } else {
            super.onScrolled(recyclerView, rescrolled, scrolled);
        }
    }
}
