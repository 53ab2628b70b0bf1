package app.chat.view;

/**
 * Scrolls the live chat's message list to a position (the chat's role of the R8-merged
 * BackgroundTask, its kind 0), posted by ChatFragment.scrollToLastMessage. An empty list's "last"
 * position is -1, which RecyclerView refuses as a scroll target (IllegalArgumentException), so
 * there is nothing to scroll to then.
 */
public final class ScrollToMessageTask implements Runnable {
    public final ChatFragment fragment;
    public final int position;

    public ScrollToMessageTask(ChatFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        if (this.position >= 0) {
            this.fragment.messagesList.smoothScrollToPosition(this.position);
        }
    }
}
