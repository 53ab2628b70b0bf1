/*
 * Restart callback for three composables that share one set of fields: the player action buttons
 * (kind 0), a core text field helper (kind 1) and the short-video player buttons (kind 2). Each
 * constructor fixes kind and stores its arguments in the generic Object fields, and invoke casts
 * them back by kind, so what each field holds differs per kind. Kinds 0 and 2 set bit 0 of changed
 * and return Unit; kind 1 returns the helper's result.
 */
package app.compose.screens;

import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function1;

import app.common.Action;
import app.common.Unit;

import app.shorts.player.PlayerButtonsKt;

import app.video.VideoPlayer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class TextFieldComposable implements Function2 {
    /**
     * Set only by the constructors, to 0, 1 or 2, so invoke's default branch handles kind 2.
     */
    public final int kind;
    /**
     * Holds a Function0 for kind 0, a TextFieldValue for kind 1 and a VideoPlayer for kind 2.
     */
    public final Object value;
    public final Object first;
    public final Object callback;
    public final boolean enabled;
    /**
     * Holds a Function0 for kind 0, an OffsetMapping for kind 1 and a Function1 for kind 2.
     */
    public final Object onValueChange;
    public final boolean readOnly;
    /**
     * Holds a Function0 for kind 0, a Density for kind 1 and a Function1 for kind 2.
     */
    public final Object last;
    /**
     * Holds a Modifier for kinds 0 and 2 and a TextFieldSelectionManager for kind 1.
     */
    public final Object modifier;
    public final int changed;

    public TextFieldComposable(VideoPlayer value, Function0 first, Function0 callback,
                        boolean enabled, Function1 onValueChange, boolean readOnly,
                        Function1 last, Modifier modifier, int changed) {
        this.kind = 2;
        this.value = value;
        this.first = first;
        this.callback = callback;
        this.enabled = enabled;
        this.onValueChange = onValueChange;
        this.readOnly = readOnly;
        this.last = last;
        this.modifier = modifier;
        this.changed = changed;
    }

    /**
     * Kind 1 constructor: the selection manager goes into modifier, the offset mapping into
     * onValueChange and the density into last.
     */
    public TextFieldComposable(TextFieldSelectionManager modifier, LegacyTextFieldState first, boolean enabled,
                        boolean readOnly, Function1 callback, TextFieldValue value,
                        OffsetMapping offsetMapping, Density last, int changed) {
        this.kind = 1;
        this.modifier = modifier;
        this.first = first;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.callback = callback;
        this.value = value;
        this.onValueChange = offsetMapping;
        this.last = last;
        this.changed = changed;
    }

    public TextFieldComposable(Modifier modifier, boolean enabled, Function0 first, boolean readOnly,
                         Function0 callback, Function0 value, Function0 onValueChange,
                         Function0 last, int changed) {
        this.kind = 0;
        this.modifier = modifier;
        this.enabled = enabled;
        this.first = first;
        this.readOnly = readOnly;
        this.callback = callback;
        this.value = value;
        this.onValueChange = onValueChange;
        this.last = last;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object defaultFlags) {
        switch (kind) {
            case 0:
                Composer c = (Composer) composer;
                ((Integer) defaultFlags).getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // For kind 0, onValueChange and last become the seventh and eighth arguments of
                // ActionButtons.
                Function0 nodeFactory = (Function0) onValueChange;
                Function0 nodeFactory2 = (Function0) last;
                Modifier modifier = (Modifier) this.modifier;
                VodPlayerControls.ActionButtons(modifier, enabled,
                        (Function0) first, readOnly, (Function0) callback,
                        (Function0) value, nodeFactory, nodeFactory2, c, flags);
                return Unit.INSTANCE;
            case 1:
                Composer c2 = (Composer) composer;
                // Passes the Integer argument as given, with the stored changed flags alongside
                // and no bit set.
                int changedFlags = (Integer) defaultFlags;
                return CoreTextFieldKt.d((TextFieldSelectionManager) this.modifier,
                        (LegacyTextFieldState) first, enabled, readOnly,
                        (Function1) callback, (TextFieldValue) value, (OffsetMapping) onValueChange, (Density) last,
                        changed, c2, changedFlags);
            // Reached only for kind 2.
            default:
                Composer c3 = (Composer) composer;
                ((Integer) defaultFlags).getClass();
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                Function1 function1 = (Function1) last;
                Modifier modifier2 = (Modifier) this.modifier;
                PlayerButtonsKt.PlayerButtons((VideoPlayer) value, (Function0) first,
                        (Function0) callback, enabled,
                        (Function1) onValueChange, readOnly, function1, modifier2, c3, flags2);
                return Unit.INSTANCE;
        }
    }
}
