/*
 * Holds a label, a node factory and a changed-flags value, and exposes them as a two-argument
 * function that takes a Composer and an Integer. Each invoke passes the stored label and factory,
 * the Composer, and flags recomputed from the stored value to one of four composables. The
 * selector, fixed at construction, decides which of the four runs.
 */
package app.compose3;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function0;

import app.common.Unit;

import app.licenses.LicenseItem;

import app.ui.component.LiveTvPanelComponent;

import app.ui.form.BeaconFields;

import app.util4.SharedUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Restart lambda for one of four composables that share the (String, Function0, Composer, int)
 * shape. The selector picks which one, and every call returns Unit.INSTANCE.
 */
public final class ComposableLambdaAdapter implements Function2 {

    // Selects which composable this restart lambda re-invokes.
    public final int selector;

    public final String label;

    public final Function0 nodeFactory;

    /**
     * Not used directly: each invoke ORs in the lowest bit and passes the result through
     * updateChangedFlags.
     */
    public final int changedFlags;

    public ComposableLambdaAdapter(String label, Function0 nodeFactory, int changedFlags, int selector) {
        this.selector = selector;
        this.label = label;
        this.nodeFactory = nodeFactory;
        this.changedFlags = changedFlags;
    }

    /**
     * The Integer argument is unboxed and then ignored, so passing null as the second argument
     * throws NullPointerException.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        int selector = this.selector;
        Composer composer = (Composer) obj;
        Integer num = (Integer) obj2;
        switch (selector) {
            case 0:
                num.intValue();
                String label = this.label;
                Function0 nodeFactory = this.nodeFactory;
                // The stored flags with the lowest bit set go through updateChangedFlags; for
                // example, a stored value of 6 becomes 7 before that call.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                SharedUtils.InAppWebView(label, nodeFactory, composer, updatedFlags);
                return unit;
            case 1:
                num.intValue();
                String label2 = this.label;
                Function0 nodeFactory2 = this.nodeFactory;
                int updatedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                BeaconFields.ClearTrailingIcon(label2, nodeFactory2, composer, updatedFlags2);
                return unit;
            case 2:
                num.intValue();
                String label3 = this.label;
                Function0 nodeFactory3 = this.nodeFactory;
                int updatedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                LicenseItem.LicenseItem(label3, nodeFactory3, composer, updatedFlags3);
                return unit;
            // Any selector other than 0, 1 or 2, including negative values, ends up here.
            default:
                num.intValue();
                String label4 = this.label;
                Function0 nodeFactory4 = this.nodeFactory;
                int updatedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                LiveTvPanelComponent.liveTvActionButton(label4, nodeFactory4, composer, updatedFlags4);
                return unit;
        }
    }
}
