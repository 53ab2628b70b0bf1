/*
 * Replays one of four composables with values captured at construction. Compose calls it with a
 * Composer and a boxed changed value. The payload is cast to whatever type the chosen target
 * expects, so it must match kind or a ClassCastException follows. Kinds 0 and 1 take the stored
 * changedFlags, OR them with 1 and pass them through updateChangedFlags, and leave the incoming
 * Integer unused. Kinds 2 and 3 pass both the stored flags and the incoming value straight on.
 */
package app.compose.screens;

import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.amplitude.AmplitudeDebugScreenKt;

import com.talrebex.vlauthentication.presentation.screens.SellaLixViewKt;
import com.talrebex.vlauthentication.presentation.viewmodel.TVEViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeLambda implements Function2 {
    public final int kind;
    public final Object payload;
    public final boolean flag;
    public final int changedFlags;

    public ComposeLambda(int changedFlags, boolean flag, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.flag = flag;
        this.changedFlags = changedFlags;
    }

    /**
     * Shortcut for kind 0: the Function0 becomes the payload that ToggleOverlayHitBox receives
     * along with the flag.
     */
    public ComposeLambda(boolean flag, Function0 function0, int i) { this.kind = 0; this.flag = flag; this.payload = function0; this.changedFlags = i; }

    // kind selects which composable is re-invoked with the captured arguments
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object nodeOps, Object obj) {
        int kind = this.kind;
        Composer $composer = (Composer) nodeOps;
        Integer $changed = (Integer) obj;
        switch (kind) {
            case 0: {
                $changed.intValue();
                int i_updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1 | this.changedFlags);
                VodPlayerControls.ToggleOverlayHitBox(this.flag, (Function0) payload, $composer, i_updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                $changed.intValue();
                int i_updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(1 | this.changedFlags);
                AmplitudeDebugScreenKt.SdkStatusItem((String) payload, this.flag, $composer, i_updateChangedFlags2);
                return Unit.INSTANCE;
            }
            case 2: {
                // Auto-unboxing, so a null Integer here would throw NullPointerException.
                int changedValue = $changed;
                return CoreTextFieldKt.s((TextFieldSelectionManager) payload, this.flag, this.changedFlags, $composer, changedValue);
            }
            // Any kind other than 0, 1 or 2 lands here and needs a TVEViewModel payload.
            default: {
                int changedValue2 = $changed;
                return SellaLixViewKt.f((TVEViewModel) payload, this.flag, this.changedFlags, $composer, changedValue2);
            }
        }
    }
}
