/*
 * A SpannableStringBuilder marker type; SpannedTextBuilder.copySpans copies spans from it in
 * reverse getSpans order.
 */
package app.text.spans;

import android.text.SpannableStringBuilder;

public final class PreSpannedText extends SpannableStringBuilder {
    public PreSpannedText(CharSequence charSequence) {
        super(charSequence);
    }
}
