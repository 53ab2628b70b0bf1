package app.work.constraints;

import android.webkit.WebView;

import app.webview.PlayerWebViewClient;

/** Runs the client's height script on the view again; posted by onPageFinished. */
public final class InjectionTask implements Runnable {
    public final PlayerWebViewClient client;
    public final WebView view;
    public final int kind;

    public InjectionTask(PlayerWebViewClient client, WebView view, int kind) {
        this.client = client;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        client.injectScript(view);
    }
}
