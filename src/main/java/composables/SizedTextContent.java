/*
 * Restart lambda choosing among three composables by kind: 0 re-calls BorderComponent and 1
 * SpacingTokenComponent, each with the captured title as a String and the width, while any other
 * kind re-calls mockedPlayer. Each call gets the composer and updated changed flags, then returns
 * Unit.
 */
package composables;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.common.Unit;

import minotro.components.BeaconShortsPlayerComponents;

public final class SizedTextContent implements Function2 {

    public final int $$changed;

    public final Object $title;

    public final int kind;

    public final float $width;

    public SizedTextContent(Object title, float width, int changedInt, int kind) {
        this.kind = kind;
        this.$title = title;
        this.$width = width;
        this.$$changed = changedInt;
    }

    @Override
    public final Object invoke(Object t, Object u) {
        int i = this.kind;
        Composer composer = (Composer) t;
        Integer num = (Integer) u;
        switch (i) {
            case 0:
                // Unboxing only forces a NullPointerException on a null group argument; the value
                // is dropped.
                num.intValue();
                BorderMinoTro.BorderComponent((String) this.$title, this.$width, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 1:
                num.intValue();
                SpacingTokensKt.SpacingTokenComponent((String) this.$title, this.$width, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                num.getClass();
                // Here $title must be a Modifier.Companion, and mockedPlayer takes width, flags,
                // composer and modifier in that order.
                BeaconShortsPlayerComponents.mockedPlayer(this.$width, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), composer, (Modifier.Companion) this.$title);
                return Unit.INSTANCE;
        }
    }
}
