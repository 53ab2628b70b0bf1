package app.task;

import android.webkit.WebView;

import androidx.compose.runtime.MutableState;

import app.webview.PlayerWebViewClient;

/** The later of the two script re-runs that onPageFinished posts for a player web view. */
public final class DelayedInjectionTask implements Runnable {
    public final PlayerWebViewClient client;
    public final WebView view;
    public final MutableState state;
    public final int kind;

    public DelayedInjectionTask(PlayerWebViewClient client, WebView view, MutableState state, int kind) {
        this.client = client;
        this.view = view;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        client.injectScript(view);
    }
}
