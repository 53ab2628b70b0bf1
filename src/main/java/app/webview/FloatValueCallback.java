/*
 * Receives the string result of a JavaScript evaluation, reads a height from it with
 * EmbeddedWebViewKt.parseHeight and, when one is found, passes it with the held density and states
 * to EmbeddedWebViewKt.updateContentHeight. PlayerWebViewClient creates it with mode 2 and
 * WebViewLifecycleObserver with mode 1.
 */
package app.webview;

import android.webkit.ValueCallback;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function0;

public final class FloatValueCallback implements ValueCallback<String> {
    public final int mode;
    public final Density density;
    public final MutableState webViewState;
    public final MutableIntState progress;
    public final MutableState urlState;
    public final Function0 onResult;
    public final MutableState errorState;

    public FloatValueCallback(Density density, MutableState webViewState, MutableIntState progress, MutableState urlState, Function0 onResult, MutableState errorState, int mode) {
        this.mode = mode;
        this.density = density;
        this.webViewState = webViewState;
        this.progress = progress;
        this.urlState = urlState;
        this.onResult = onResult;
        this.errorState = errorState;
    }

    public void onReceiveValue(String obj) {
        // All three branches make the same call with false as the last argument, so the outcome
        // does not depend on mode.
        switch (this.mode) {
            case 0:
                Number parseHeight = EmbeddedWebViewKt.parseHeight((String) obj);
                // A result that yields no number leads to no call at all; a found height is passed
                // on as a float, so a value of 512 arrives as 512.0f.
                if (parseHeight != null) {
                    EmbeddedWebViewKt.updateContentHeight(this.density, this.webViewState, this.progress, this.urlState, this.onResult, this.errorState, parseHeight.floatValue(), false);
                    return;
                }
                return;
            case 1:
                Number parseHeight2 = EmbeddedWebViewKt.parseHeight((String) obj);
                if (parseHeight2 != null) {
                    float height = parseHeight2.floatValue();
                    EmbeddedWebViewKt.updateContentHeight(this.density, this.webViewState, this.progress, this.urlState, this.onResult, this.errorState, height, false);
                    return;
                }
                return;
            default:
                Number parseHeight3 = EmbeddedWebViewKt.parseHeight((String) obj);
                if (parseHeight3 != null) {
                    EmbeddedWebViewKt.updateContentHeight(this.density, this.webViewState, this.progress, this.urlState, this.onResult, this.errorState, parseHeight3.floatValue(), false);
                    return;
                }
                return;
        }
    }
}
