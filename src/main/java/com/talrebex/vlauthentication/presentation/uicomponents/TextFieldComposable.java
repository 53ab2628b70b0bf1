/*
 * Replays either EditTextKt.recomposeStyledText or DotIndicatorKt.Dot with stored values, the
 * variant being set by which constructor runs. target carries a String in variant 0 and a Modifier
 * in variant 1. The int fields change roles: in variant 1, number is the changed mask and flags is
 * the default mask.
 */
package com.talrebex.vlauthentication.presentation.uicomponents;

import component.DotIndicatorKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextFieldComposable implements Function2 {
    public final int variant;
    public final Object target;
    public final long color;
    public final float size;
    public final int number;
    public final int flags;

    /**
     * A Modifier as first argument selects variant 1.
     */
    public TextFieldComposable(Modifier modifier, long j, float f, int i, int i2) {
        this.variant = 1;
        this.target = modifier;
        this.color = j;
        this.size = f;
        this.number = i;
        this.flags = i2;
    }

    /**
     * An int as first argument selects variant 0; number and flags then go to recomposeStyledText
     * unchanged.
     */
    public TextFieldComposable(int i, String str, long j, float f, int i2) {
        this.variant = 0;
        this.number = i;
        this.target = str;
        this.color = j;
        this.size = f;
        this.flags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return EditTextKt.recomposeStyledText(this.number, (String) this.target, this.color, this.size, this.flags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                ((Integer) obj2).intValue();
                Modifier modifier = (Modifier) this.target;
                // number gets its lowest bit set before updateChangedFlags, so 8 becomes 9, while
                // flags passes as stored.
                DotIndicatorKt.Dot(modifier, this.color, this.size, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.number | 1), this.flags);
                return Unit.INSTANCE;
        }
    }
}
