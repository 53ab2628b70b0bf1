/*
 * Touch listener whose kind picks the behaviour: kind 0 turns a release into a click and consumes
 * moves, while any other kind hands the event to SseOverlayView.
 */
package app.webview;

import android.view.MotionEvent;
import android.view.View;

import com.vl.talrebex.playersdk.views.SseOverlayView;

public final class ClickTouchListener implements View.OnTouchListener {
    public final int kind;

    public ClickTouchListener(int kind) {
        this.kind = kind;
    }

    public boolean onTouch(View v, MotionEvent event) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                // Action 1 is ACTION_UP and 2 is ACTION_MOVE; every other action, including a
                // press, returns false.
                if (event.getAction() == 1) {
                    v.performClick();
                }
                if (event.getAction() == 2) {
                    return true;
                }
                return false;
            default:
                return SseOverlayView.a(v, event);
        }
    }
}
