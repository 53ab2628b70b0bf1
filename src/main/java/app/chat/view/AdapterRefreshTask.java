/*
 * Runnable that sets hasHeader on one of a ChatFragment's comment adapters and redraws all of its
 * rows; kind 0 targets liveChatAdapter and any other kind targets moderationAdapter.
 */
package app.chat.view;

import app.comments.CommentListAdapter;

public final class AdapterRefreshTask implements Runnable {
    public final int kind;
    public final ChatFragment fragment;
    public final boolean flag;

    public AdapterRefreshTask(ChatFragment fragment, boolean flag, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.flag = flag;
    }

    @Override
    public final void run() {
        if (this.kind != 0) {
            CommentListAdapter adapter = this.fragment.moderationAdapter;
            // The flag is set before the notify call so that the rebound rows already see the new
            // header state.
            adapter.hasHeader = this.flag;
            adapter.notifyDataSetChanged();
            return;
        }
        CommentListAdapter adapter = this.fragment.liveChatAdapter;
        adapter.hasHeader = this.flag;
        adapter.notifyDataSetChanged();
    }
}
