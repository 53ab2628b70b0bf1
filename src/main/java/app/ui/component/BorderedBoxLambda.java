/*
 * Captures the arguments of one EyeBrowKt.EyeBrow or BeaconButton.render call so it can be
 * replayed: invoke casts the Composer, ignores the Integer second argument, and passes the stored
 * values on with bit 0 added to changed. Fields are shared between both targets, so caption,
 * enabled and border mean different things depending on which constructor ran.
 */
package app.ui.component;

import app.ui.button.BeaconButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

/**
 * Restart lambda that re-invokes a composable with its captured arguments.
 * {@code kind} selects which composable is called.
 */
public final class BorderedBoxLambda implements Function2 {
    public final int kind;
    public final int changed;
    public final int flags;
    public final String text;
    public final long backgroundColor;
    public final Modifier modifier;
    public final long borderColor;
    /**
     * String caption for kinds 0 and 1, the Function0 passed as insightsFactory for kind 2.
     */
    public final Object caption;
    /**
     * showBadge for EyeBrow, enabled for BeaconButton.
     */
    public final boolean enabled;
    /**
     * EyeBrowStyle for kinds 0 and 1, BorderStroke for kind 2.
     */
    public final Object border;

    /**
     * kind comes from the caller here and should be 0 or 1; any other value reaches the default
     * branch, whose casts to Function0 and BorderStroke throw ClassCastException on a non-null
     * String or EyeBrowStyle.
     */
    public BorderedBoxLambda(String text, long backgroundColor, Modifier modifier, long borderColor, String caption, boolean showBadge, EyeBrowStyle style, int changed, int flags, int kind) {
        this.kind = kind;
        this.text = text;
        this.backgroundColor = backgroundColor;
        this.modifier = modifier;
        this.borderColor = borderColor;
        this.caption = caption;
        this.enabled = showBadge;
        this.border = style;
        this.changed = changed;
        this.flags = flags;
    }

    public BorderedBoxLambda(String text, Function0 insightsFactory, long backgroundColor, long borderColor, BorderStroke borderStroke, Modifier modifier, boolean enabled, int changed, int flags) {
        this.kind = 2;
        this.text = text;
        this.caption = insightsFactory;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.border = borderStroke;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        switch (kind) {
            // Kinds 0 and 1 make the same EyeBrow call, so either value given to the first
            // constructor replays it.
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                EyeBrowKt.EyeBrow(this.text, this.backgroundColor, this.modifier, this.borderColor, (String) this.caption, this.enabled, (EyeBrowStyle) this.border, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.flags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                EyeBrowKt.EyeBrow(this.text, this.backgroundColor, this.modifier, this.borderColor, (String) this.caption, this.enabled, (EyeBrowStyle) this.border, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.flags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Arguments follow the second constructor's order, not the field declaration
                // order.
                BeaconButton.render(this.text, (Function0) this.caption, this.backgroundColor, this.borderColor, (BorderStroke) this.border, this.modifier, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.flags);
                return Unit.INSTANCE;
            }
        }
    }
}
