/*
 * Stores three object arguments, two booleans and two masks, and replays one of three calls.
 * Variant 0 delegates to TextViewKt.recomposeTextView. Variant 1 calls
 * MuteUnmuteButtonKt.MuteUnmuteButton, and variant 2 or above calls
 * PlayPauseButtonKt.PlayPauseButton, both directly. The object fields change type by variant, so
 * invoke relies on each constructor storing them in the layout its variant reads.
 */
package com.talrebex.vlauthentication.presentation.uicomponents;

import playercontrols.MuteUnmuteButtonKt;
import app.ui.playercontrols.PlayPauseButtonKt;
import app.ui.playercontrols.PlayerControlStyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextViewComposable implements Function2 {
    public final int variant;
    /**
     * Holds a Modifier in variant 0, a Function1 in variant 1 and a Modifier.Companion in the last
     * case.
     */
    public final Object first;
    /**
     * Holds a String in variant 0, a Modifier.Companion in variant 1 and a Function0 in the last
     * case.
     */
    public final Object second;
    public final Object third;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * The caller picks the variant, and it must not be 0: variant 0 reads third, here a
     * PlayerControlStyle, as a String, and the cast would throw ClassCastException. For variant 1,
     * obj must be a Function1 and obj2 a Modifier.Companion. For higher values, obj must be a
     * Modifier.Companion and obj2 a Function0.
     */
    public TextViewComposable(boolean z, Object obj, Object obj2, boolean z2, PlayerControlStyle playerControlStyle, int i, int i2, int i3) {
        this.variant = i3;
        this.firstFlag = z;
        this.first = obj;
        this.second = obj2;
        this.secondFlag = z2;
        this.third = playerControlStyle;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    /**
     * Always variant 0, with the two strings stored in second and third and the modifier in first.
     */
    public TextViewComposable(Modifier modifier, String str, String str2, boolean z, boolean z2, int i, int i2) {
        this.variant = 0;
        this.first = modifier;
        this.second = str;
        this.third = str2;
        this.firstFlag = z;
        this.secondFlag = z2;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // Unlike the other cases, the int from each call is passed straight on together
                // with both stored masks.
                return TextViewKt.recomposeTextView((Modifier) this.first, (String) this.second, (String) this.third, this.firstFlag, this.secondFlag, this.changedFlags, this.defaultFlags, composer, intValue);
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i = this.changedFlags;
                PlayerControlStyle playerControlStyle = (PlayerControlStyle) this.third;
                int i2 = this.defaultFlags;
                // The changed mask has its lowest bit set before updateChangedFlags, so 16 becomes
                // 17; defaultFlags passes as stored.
                MuteUnmuteButtonKt.MuteUnmuteButton(this.firstFlag, (Function1) this.first, (Modifier.Companion) this.second, this.secondFlag, playerControlStyle, composer2, RecomposeScopeImplKt.updateChangedFlags(i | 1), i2);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i3 = this.changedFlags;
                PlayerControlStyle playerControlStyle2 = (PlayerControlStyle) this.third;
                int i4 = this.defaultFlags;
                // first is passed as a Modifier.Companion and second as a Function0, the reverse
                // of the types variant 1 reads from them. The mask handling matches variant 1.
                PlayPauseButtonKt.PlayPauseButton(this.firstFlag, (Modifier.Companion) this.first, (Function0) this.second, this.secondFlag, playerControlStyle2, composer3, RecomposeScopeImplKt.updateChangedFlags(i3 | 1), i4);
                return Unit.INSTANCE;
        }
    }
}
