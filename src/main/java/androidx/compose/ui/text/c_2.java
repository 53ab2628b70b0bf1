/*
 * Single-argument function with no captured state, whose mode selects one of thirty branches.
 * Modes 0 to 17 go to SaversKt and 18 to 22 to Savers_androidKt, both taking the value uncast.
 * Modes 23 to 26 go to font-resolution and TextFieldValue helpers. Mode 27 configures a WebView,
 * and 28 onward hand a String to one of two TV input handlers.
 */
package androidx.compose.ui.text;

import android.webkit.WebView;

import androidx.compose.ui.text.font.FontFamilyResolverImpl;
import androidx.compose.ui.text.font.FontListFontFamilyTypefaceAdapter;
import androidx.compose.ui.text.font.TypefaceRequest;
import androidx.compose.ui.text.font.TypefaceResult;
import androidx.compose.ui.text.input.TextFieldValue;

import com.talrebex.vlauthentication.presentation.screens.CommonUIKt;
import com.talrebex.vlauthentication.presentation.screens.TVComposablesKt;

import kotlin.jvm.functions.Function1;

public final class c_2 implements Function1 {
    // selects which call invoke forwards to
    public final int a;

    public c_2(int mode) {
        this.a = mode;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.a) {
            case 0:
                // Cases are matched by number, not position, so reordering them is harmless, but
                // renumbering changes which helper existing instances call.
                return SaversKt.f0(value);
            case 1:
                return SaversKt.b(value);
            case 2:
                return SaversKt.d(value);
            case 3:
                return SaversKt.S(value);
            case 4:
                return SaversKt.T(value);
            case 5:
                return SaversKt.q(value);
            case 6:
                return SaversKt.o(value);
            case 7:
                return SaversKt.f(value);
            case 8:
                return SaversKt.i0(value);
            case 9:
                return SaversKt.z(value);
            case 10:
                return SaversKt.F(value);
            case 11:
                return SaversKt.P(value);
            case 12:
                return SaversKt.A(value);
            case 13:
                return SaversKt.E(value);
            case 14:
                return SaversKt.a(value);
            case 15:
                return SaversKt.y(value);
            case 16:
                return SaversKt.d0(value);
            case 17:
                return SaversKt.U(value);
            case 18:
                return Savers_androidKt.f(value);
            case 19:
                return Savers_androidKt.b(value);
            case 20:
                return Savers_androidKt.j(value);
            case 21:
                return Savers_androidKt.a(value);
            case 22:
                return Savers_androidKt.h(value);
            case 23:
                // Modes 23 to 25 cast the value first, so a value of the wrong type throws
                // ClassCastException before the helper runs.
                return FontFamilyResolverImpl.a((TypefaceResult.Immutable) value);
            case 24:
                return FontFamilyResolverImpl.e((TypefaceResult.Immutable) value);
            case 25:
                return FontListFontFamilyTypefaceAdapter.a((TypefaceRequest) value);
            case 26:
                return TextFieldValue.b(value);
            case 27:
                // A WebView is required for 27 and a String for 28 and the default; a null value
                // passes these casts and reaches the handler.
                return CommonUIKt.configureWebView((WebView) value);
            case 28:
                return TVComposablesKt.onTextInputChanged((String) value);
            // Any mode of 29 or more, and any negative mode, lands here.
            default:
                return TVComposablesKt.onActivateCodeChanged((String) value);
        }
    }
}
