/*
 * Adapts a one-argument callback into writes to a MutableFloatState: whatever classId holds,
 * invoke unboxes the argument and stores it with setFloatValue.
 */
package minotro.components;

import androidx.compose.runtime.MutableFloatState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FloatStateSetter implements Function1 {
    public final int classId;
    public final MutableFloatState sliderValue;

    public FloatStateSetter(MutableFloatState sliderValue, int classId) {
        this.classId = classId;
        this.sliderValue = sliderValue;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A non-Float argument throws ClassCastException and a null one throws
        // NullPointerException here, before the state is touched.
        float floatValue = ((Float) obj).floatValue();
        switch (this.classId) {
            case 0:
                this.sliderValue.setFloatValue(floatValue);
                return Unit.INSTANCE;
            default:
                this.sliderValue.setFloatValue(floatValue);
                return Unit.INSTANCE;
        }
    }
}
