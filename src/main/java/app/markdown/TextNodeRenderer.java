/*
 * Appends a text node's literal to the context's span builder, then checks the list held by the
 * given BlockRenderer.
 */
package app.markdown;

import app.syntax.Text;
import app.text.spans.ResultListener;
import app.text.spans.SpannedTextBuilder;
import app.tree.Node;
import app.dispatch.ComposeNodeHelper;

import com.google.android.gms.internal.measurement.z0_2;

import java.util.ArrayList;
import java.util.Iterator;

public final class TextNodeRenderer implements ResultListener {
    public final BlockRenderer listState;

    public TextNodeRenderer(BlockRenderer blockRenderer) {
        this.listState = blockRenderer;
    }

    @Override
    public final void dispatch(z0_2 context, Node node) {
        Text textNode = (Text) node;
        StringBuilder sb = ((SpannedTextBuilder) context.d).text;
        String str = textNode.literal;
        sb.append(str);
        BlockRenderer blockRenderer = this.listState;
        // The BlockRenderer must have been built with a type code that stores a list, so not 2 and
        // not a Survey, or this cast throws. An empty list ends the method right after the append,
        // while a list with any element reaches the throw below.
        if (!((ArrayList) blockRenderer.value).isEmpty()) {
            context.c0();
            str.getClass();
            Iterator it = ((ArrayList) blockRenderer.value).iterator();
            if (it.hasNext()) {
                throw ComposeNodeHelper.unexpectedIterator(it);
            }
        }
    }
}
