/*
 * Wraps a click handler as a no-argument Kotlin function whose behaviour depends on mode. Modes 0,
 * 3 and any other value store a Boolean in the state before running the action; mode 1 steps a
 * WebView back or falls back to the action; mode 2 runs the action and then clicks a
 * MediaRouteButton. The state's value type must match the mode (Boolean, WebView or
 * MediaRouteButton), or the casts in invoke throw.
 */
package app.livetv.player;

import android.webkit.WebView;

import androidx.compose.runtime.MutableState;
import androidx.mediarouter.app.MediaRouteButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClickAction implements Function0<Unit> {
    public final int mode;
    public final MutableState state;
    public final Function0 action;

    public ClickAction(Function0 action, MutableState mutableState, int mode) {
        this.mode = mode;
        this.action = action;
        this.state = mutableState;
    }

    /**
     * This form fixes mode 3, the only branch that stores false rather than true before running
     * the action.
     */
    public ClickAction(MutableState mutableState, Function0 action) {
        this.mode = 3;
        this.state = mutableState;
        this.action = action;
    }

    @Override
    public final Unit invoke() {
        switch (this.mode) {
            case 0:
                this.state.setValue(Boolean.TRUE);
                this.action.invoke();
                return Unit.INSTANCE;
            case 1:
                MutableState mutableState = this.state;
                WebView webView = (WebView) mutableState.getValue();
                // Back navigation takes priority: the action runs only when there is no WebView
                // yet or it has no history to go back to.
                if (webView == null || !webView.canGoBack()) {
                    this.action.invoke();
                    return Unit.INSTANCE;
                }
                // The state is read a second time here; a null result at this point returns
                // without navigating or running the action.
                WebView webView2 = (WebView) mutableState.getValue();
                if (webView2 != null) {
                    webView2.goBack();
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            case 2:
                // The action always runs first; the button held in state is clicked afterwards
                // only if it is non-null.
                this.action.invoke();
                MediaRouteButton mediaRouteButton = (MediaRouteButton) this.state.getValue();
                if (mediaRouteButton != null) {
                    mediaRouteButton.performClick();
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                this.state.setValue(Boolean.TRUE);
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
