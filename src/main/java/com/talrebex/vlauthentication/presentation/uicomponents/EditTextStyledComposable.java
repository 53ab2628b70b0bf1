/*
 * Stores a long, a float, an int and two masks alongside a target whose type depends on the
 * constructor, then replays one of two calls. Variant 0 holds an AuthViewModel and forwards
 * everything to EditTextKt.recomposeStyledEditText. Variant 1 holds Modifier.Companion and calls
 * DotIndicatorKt.DotIndicator directly, returning Unit.INSTANCE.
 */
package com.talrebex.vlauthentication.presentation.uicomponents;

import component.DotIndicatorKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.talrebex.vlauthentication.presentation.viewmodel.AuthViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EditTextStyledComposable implements Function2 {
    public final int variant;
    /**
     * Typed as Object because it is an AuthViewModel in variant 0 and a Modifier.Companion in
     * variant 1; invoke casts it back according to the variant.
     */
    public final Object target;
    public final long color;
    public final float size;
    public final int number;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * The Modifier.Companion overload fixes variant 1; the AuthViewModel overload below fixes
     * variant 0.
     */
    public EditTextStyledComposable(long j, Modifier.Companion companion, float f, int i, int i2, int i3) {
        this.variant = 1;
        this.color = j;
        this.target = companion;
        this.size = f;
        this.number = i;
        this.changedFlags = i2;
        this.defaultFlags = i3;
    }

    public EditTextStyledComposable(AuthViewModel authViewModel, long j, float f, int i, int i2, int i3) {
        this.variant = 0;
        this.target = authViewModel;
        this.color = j;
        this.size = f;
        this.number = i;
        this.changedFlags = i2;
        this.defaultFlags = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return EditTextKt.recomposeStyledEditText((AuthViewModel) this.target, this.color, this.size, this.number, this.changedFlags, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                ((Integer) obj2).intValue();
                // The changed mask gets its lowest bit set before updateChangedFlags, so a stored
                // 2 is passed as 3. defaultFlags goes through untouched.
                DotIndicatorKt.DotIndicator(this.color, (Modifier.Companion) this.target, this.size, this.number, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
        }
    }
}
