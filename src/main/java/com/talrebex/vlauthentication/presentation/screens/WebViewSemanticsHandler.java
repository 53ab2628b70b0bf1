/*
 * Uses one captured string in two ways chosen by mode. Mode 0 passes it with a WebView to
 * CommonUIKt.updateWebView; any other mode passes it with a semantics receiver to
 * SellaLixViewKt.applyProviderSubtitleSemantics.
 */
package com.talrebex.vlauthentication.presentation.screens;

import android.webkit.WebView;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

/**
 * Function1<WebView, ?> / Function1<SemanticsPropertyReceiver, ?>
 * Captured: url or tabText string
 */
public final class WebViewSemanticsHandler implements Function1 {

    public final int mode;
    /**
     * Both targets take this string as their first argument, ahead of the receiver.
     */
    public final String url;

    public WebViewSemanticsHandler(
            String url, int mode) {
        this.mode = mode;
        this.url = url;
    }

    @Override
    public Object invoke(Object p1) {
        switch (mode) {
            case 0:
                // mode 0 — WebView receiver
                WebView webView = (WebView) p1;
                return CommonUIKt.updateWebView(url, webView);
            default:
                // semantics receiver
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) p1;
                return SellaLixViewKt.applyProviderSubtitleSemantics(url, receiver);
        }
    }
}
