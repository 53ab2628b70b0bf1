/*
 * Writes a code block into the context's span builder in this order: a non-breaking space and a
 * newline, then the code text with its spans, then a closing non-breaking space. After that the
 * info string is stored under the code block key, and o0() receives the node with the offset taken
 * at its start. The class also pairs a type code with a value whose kind depends on which
 * constructor was used.
 */
package app.markdown;

import app.highlight.SyntaxHighlight;
import app.preferences.ProfilePreferenceHolder;
import app.props.OnboardingCardUpdate;
import app.syntax.Block;
import app.text.spans.SpannedTextBuilder;
import app.theme.CodeBlockStyle;
import app.visitors.VisitorBuilder;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.bumptech.glide.h_2;
import com.google.android.gms.internal.measurement.z0_2;
import com.iteratehq.iterate.model.Survey;

import java.util.ArrayList;

public final class BlockRenderer {
    public final int type;
    public final Object value;

    /**
     * Type 2 gets a ProfilePreferenceHolder built with 7. Any other code gets an empty list, which
     * TextNodeRenderer later reads as an ArrayList.
     */
    public BlockRenderer(int i) {
        this.type = i;
        switch (i) {
            case 2:
                this.value = new ProfilePreferenceHolder(7);
                return;
            default:
                this.value = new ArrayList<>(0);
                return;
        }
    }

    public BlockRenderer(Survey survey) {
        this.type = 1;
        this.value = survey;
    }

    public static void renderCodeBlock(z0_2 context, String destination, String displayText, Block node) {
        context.I();
        int iCurrentLength = context.c0();
        SpannedTextBuilder spannedTextBuilder = (SpannedTextBuilder) context.d;
        StringBuilder sb = spannedTextBuilder.text;
        sb.append('\u00a0');
        sb.append('\n');
        ((SyntaxHighlight) ((com.lansano.otpublishers.headless.UI.TVUI.datautils.d_2) context.b).c).getClass();
        // copySpans runs before the text is appended, so it receives the offset where the first
        // code character will land.
        spannedTextBuilder.copySpans(sb.length(), displayText);
        sb.append((CharSequence) displayText);
        context.I();
        spannedTextBuilder.appendChar('\u00a0');
        RenderKeys.codeBlockInfoKey.setValue((OnboardingCardUpdate) context.c, destination);
        context.o0(node, iCurrentLength);
        context.D(node);
    }

    public final void applyCodeBlock(CodeBlockStyle codeBlock) {
    }

    public final void applyImage(h_2 image) {
    }

    public final void applyPlugin(PluginRegistry plugin) {
    }

    public final void applySpans(TextView textView, SpannableStringBuilder spannableStringBuilder) {
    }

    public final void applyVisitor(VisitorBuilder visitor) {
    }

    public final void styleTextView(TextView textView) {
    }
}
