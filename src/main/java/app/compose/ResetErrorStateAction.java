/*
 * A no-argument action that clears two pieces of Compose state. It sets the first MutableState to
 * false and the second to null, then returns Unit.INSTANCE. The kind selects a branch, but every
 * branch makes the same two writes in the same order.
 */
package app.compose;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;

public final class ResetErrorStateAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final MutableState errorVisible;
    public final MutableState errorValue;

    public ResetErrorStateAction(MutableState errorVisible, MutableState errorValue, int kind) {
        this.kind = kind;
        this.errorVisible = errorVisible;
        this.errorValue = errorValue;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                this.errorVisible.setValue(false);
                this.errorValue.setValue(null);
               return Unit.INSTANCE;
            default:
                this.errorVisible.setValue(false);
                this.errorValue.setValue(null);
               return Unit.INSTANCE;
        }
    }
}
