/*
 * Lifecycle observer that keeps the WebView held in webViewState in step with its owner: a resume
 * wakes the view and runs two scripts, a pause suspends it, and other events are ignored. Nothing
 * happens while no WebView is set.
 */
package app.webview;

import android.webkit.WebView;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.Density;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;

public final class WebViewLifecycleObserver implements LifecycleEventObserver {
    public final String initScript;
    public final String resumeScript;
    public final MutableState webViewState;
    public final Density density;
    public final MutableState pageLoaded;
    public final MutableIntState progress;
    public final MutableState errorState;
    public final Function0 onLoaded;
    public final MutableState urlState;

    public WebViewLifecycleObserver(String initScript, String resumeScript, MutableState webViewState, Density density, MutableState pageLoaded, MutableIntState progress, MutableState errorState, Function0 onLoaded, MutableState urlState) {
        this.initScript = initScript;
        this.resumeScript = resumeScript;
        this.webViewState = webViewState;
        this.density = density;
        this.pageLoaded = pageLoaded;
        this.progress = progress;
        this.errorState = errorState;
        this.onLoaded = onLoaded;
        this.urlState = urlState;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        WebView view = (WebView) this.webViewState.getValue();
        if (view != null) {
            switch (event) {
                case ON_RESUME:
                    view.onResume();
                    // initScript is evaluated before resumeScript and its result is discarded;
                    // only the resume script's result is measured.
                    view.evaluateJavascript(this.initScript, null);
                    MutableState errorState = this.errorState;
                    Function0 onLoaded = this.onLoaded;
                    MutableState urlState = this.urlState;
                    // The resume script's string result goes to FloatValueCallback in mode 1,
                    // which parses a height from it and, if one is found, updates the content
                    // height using the density, progress and the other states passed here.
                    view.evaluateJavascript(this.resumeScript, new FloatValueCallback(this.density, this.pageLoaded, this.progress, errorState, onLoaded, urlState, 1));
                    return;
                case ON_PAUSE:
                    // WebView.onPause pauses work such as animations, and the onResume call above
                    // restores it.
                    view.onPause();
                    return;
                default:
                    return;
            }
        }
    }
}
