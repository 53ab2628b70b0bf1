/*
 * Runs one of three countdown behaviours, chosen by kind. Kind 2 sends a keep-alive message over a
 * RealtimeClient every 20 seconds. Kind 1 ticks every 200 ms for the comments fragment. Kind 0 is
 * a five-second countdown that hides a fragment view when it ends. A Long.MAX_VALUE duration keeps
 * the first two running until they are cancelled.
 */
package app.callback;

import android.os.CountDownTimer;
import android.view.View;

import messages.KeepAliveMessage;
import realtime.RealtimeClient;

public final class CommentsCountDownTimer extends CountDownTimer {
    public final int kind;
    public final Object target;

    public CommentsCountDownTimer(RealtimeClient client) {
        super(Long.MAX_VALUE, 20000L);
        this.kind = 2;
        this.target = client;
    }

    public CommentsCountDownTimer(CommentsFragment commentsFragment, int kind) {
        // Only kinds 0 and 1 fit this constructor. Any other kind reaches the default branch of
        // onTick, which casts the fragment to RealtimeClient and throws ClassCastException.
        super(kind == 1 ? Long.MAX_VALUE : 5000L, kind == 1 ? 200L : 1000L);
        this.kind = kind;
        this.target = commentsFragment;
    }

    private final void onStartTimer() {
    }

    private final void onStopTimer() {
    }

    private final void onTickHandler(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        switch (this.kind) {
            case 0: {
                CommentsFragment commentsFragment = (CommentsFragment) this.target;
                View rootView = commentsFragment.rootView;
                if (rootView != null) {
                    // Hides the view with that resource id and cancels the fragment's
                    // pollingTimer. When there is no root view yet, the finish does nothing.
                    rootView.findViewById(2131363230).setVisibility(View.GONE);
                    commentsFragment.pollingTimer.cancel();
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (this.kind) {
            case 0:
                break;
            case 1: {
                ((CommentsFragment) this.target).getClass();
                break;
            }
            default: {
                RealtimeClient client = (RealtimeClient) this.target;
                client.getClass();
                KeepAliveMessage message = new KeepAliveMessage();
                client.send(0, client.encoder.toJson(message));
                return;
            }
        }
    }
}
