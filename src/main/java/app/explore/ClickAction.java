/*
 * Click handler that, when invoked, passes its stored Topic to the stored callback and returns
 * Unit. Case 0 and the default branch make the same call, so the result does not depend on kind.
 */
package app.explore;

import app.common.Unit;

import app.compose.function.NodeFactory;

import app.topic.Topic;

import kotlin.jvm.functions.Function1;

public final class ClickAction implements NodeFactory {
    public final int kind;
    public final Function1 callback;
    public final Topic item;

    public ClickAction(Function1 callback, Topic item, int n) {
        this.kind = n;
        this.callback = callback;
        this.item = item;
    }

    public final Object invoke() {
        switch (this.kind) {
            default: {
                this.callback.invoke(item);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        this.callback.invoke(this.item);
        return Unit.INSTANCE;
    }
}
