/*
 * Callback that runs two zero-argument functions in sequence, first then second, and returns Unit.
 */
package app.compose.screens;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class PairedAction implements Function0<Unit> {
    public final int classId;
    public final Function0 first;
    public final Function0 second;

    public PairedAction(Function0 first, Function0 second, int classId) {
        this.classId = classId;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Unit invoke() {
        // Both branches invoke first before second, so classId does not change the outcome; if
        // first throws, second never runs.
        switch (classId) {
            case 0:
                first.invoke();
                second.invoke();
                return Unit.INSTANCE;
            default:
                Function0 nodeFactory = second;
                this.first.invoke();
                nodeFactory.invoke();
                return Unit.INSTANCE;
        }
    }
}
