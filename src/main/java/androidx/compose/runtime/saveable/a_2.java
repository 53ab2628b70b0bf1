package androidx.compose.runtime.saveable;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

public final class a_2 implements Function2 {
    // selects which saver call invoke forwards to
    public final int a;
    public final Object b;

    public a_2(Object target, int mode) {
        this.a = mode;
        this.b = target;
    }

    @Override
    public final Object invoke(Object scope, Object value) {
        // Modes 0 and 1 need a Function2 target and pass scope and value uncast. Any other
        // mode needs a Saver and a MutableState value.
        switch (this.a) {
            case 0:
                return ListSaverKt.a((Function2) this.b, (SaverScope) scope, value);
            case 1:
                return MapSaverKt.b((Function2) this.b, (SaverScope) scope, value);
            default: {
                SaverScope saverScope = (SaverScope) scope;
                MutableState mutableState = (MutableState) value;
                return RememberSaveableKt.c((Saver) this.b, saverScope, mutableState);
            }
        }
    }
}
