package app.callback;

import app.consent.record.ConsentRecord;
import comments2.CommentFilter;

/**
 * Passes a consent record, with the stored filter and tag, to CommentsViewModel.handleRecord.
 */
public final class ResultForwarder {
    public final CommentsViewModel fragment;
    public final CommentFilter listener;
    public final String tag;
    public final int mode;

    public ResultForwarder(CommentsViewModel fragment, CommentFilter listener, String tag, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.listener = listener;
        this.tag = tag;
    }

    public final void forward(ConsentRecord record) {
        // Mode 0 falls through to the code after the switch. Any other value returns from the
        // identical default branch, so mode doesn't change the outcome.
        switch (this.mode) {
            default: {
                CommentFilter listener = this.listener;
                String tag = this.tag;
                CommentsViewModel.handleRecord(this.fragment, record, listener, tag);
                return;
            }
            case 0: 
        }
        CommentFilter listener = this.listener;
        String tag = this.tag;
        CommentsViewModel.handleRecord(this.fragment, record, listener, tag);
    }
}
