/*
 * Replays one of two calls taking a Modifier and a List, chosen by which constructor was used.
 * Variant 0 delegates to DropDownKt.recomposeDropDown. Variant 1 calls
 * SubscriptionPaywallScreenKt.BenefitsSection directly and returns Unit.INSTANCE.
 */
package com.talrebex.vlauthentication.presentation.uicomponents;

import app.billing5.SubscriptionPaywallScreenKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DropDownComposable implements Function2 {
    public final int variant;
    public final Modifier modifier;
    public final List items;
    public final int changedFlags;

    /**
     * Modifier first selects variant 0.
     */
    public DropDownComposable(Modifier modifier, List list, int i) {
        this.variant = 0;
        this.modifier = modifier;
        this.items = list;
        this.changedFlags = i;
    }

    /**
     * Taking the List first is what selects variant 1.
     */
    public DropDownComposable(List list, Modifier modifier, int i) {
        this.variant = 1;
        this.items = list;
        this.modifier = modifier;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return DropDownKt.recomposeDropDown(this.modifier, this.items, this.changedFlags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                ((Integer) obj2).intValue();
                List list = this.items;
                // Sets the lowest bit of the stored mask before passing it through
                // RecomposeScopeImplKt.updateChangedFlags; a stored 4, for example, becomes 5.
                SubscriptionPaywallScreenKt.BenefitsSection(this.modifier, list, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
