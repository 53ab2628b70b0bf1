/*
 * Adapts a one-argument callback into a no-argument function: the hero is fixed at construction
 * and passed to the callback on each invoke, which then returns Unit.INSTANCE. Repeated invokes
 * call the callback again with the same hero.
 */
package app.consent.compose;

import app.common.Unit;
import kotlin.jvm.functions.Function0;
import app.model.Hero;

import kotlin.jvm.functions.Function1;

public final class DispatchAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final Hero hero;

    public DispatchAction(Function1 callback, Hero hero, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.hero = hero;
    }

    @Override
    public final Object invoke() {
        // Both kinds forward the hero to the callback.
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.hero);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.hero);
                return Unit.INSTANCE;
        }
    }
}
