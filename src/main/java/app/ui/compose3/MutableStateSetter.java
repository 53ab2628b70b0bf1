/*
 * Performs one fixed write to a captured MutableState, chosen by kind, for use as a no-argument
 * callback. Most kinds store a constant Boolean, an empty string or null. Some kinds flip the
 * current Boolean. Kinds 23 and 24 hand the state to another function and return that function's
 * result. Any reader of the same state sees the write on its next read, because the state object
 * is shared with whoever created this callback.
 */
package app.ui.compose3;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.runtime.MutableState;

import com.talrebex.vlauthentication.presentation.uicomponents.DropDownKt;

public final class MutableStateSetter implements Function0 {
    /**
     * Kinds 1, 2, 8, 9, 17, 18, 20 and 28 set TRUE. Kinds 0, 3, 4, 6, 7, 21, 25 and any unlisted
     * value set FALSE. Kinds 5, 26 and 27 set "", kind 19 sets null, and kinds 10 to 16 and 22
     * toggle.
     */
    public final int kind;
    /**
     * The value type this state must hold depends on kind. The toggle kinds need a non-null
     * Boolean already stored, while kinds 5, 26, 27 and 19 write non-Boolean values.
     */
    public final MutableState state;

    public MutableStateSetter(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 2: {
                Boolean bool = Boolean.TRUE;
                this.state.setValue(bool);
                return Unit.INSTANCE;
            }
            case 3:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 5: {
                MutableState mutableState = this.state;
                // Clears the state to an empty string, so this kind fits only a String-valued
                // state.
                mutableState.setValue("");
                return Unit.INSTANCE;
            }
            case 6:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 7:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 8:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 9:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 10: {
                MutableState mutableState = this.state;
                // The toggle reads the current value, casts it to Boolean and stores the negation,
                // so true becomes false. A null value throws NullPointerException, and a
                // non-Boolean value throws ClassCastException.
                mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                return Unit.INSTANCE;
            }
            case 11: {
                MutableState mutableState = this.state;
                mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                return Unit.INSTANCE;
            }
            case 12: {
                MutableState mutableState = this.state;
                mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                return Unit.INSTANCE;
            }
            case 13: {
                MutableState mutableState = this.state;
                mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                return Unit.INSTANCE;
            }
            case 14: {
                MutableState mutableState = this.state;
                mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                return Unit.INSTANCE;
            }
            case 15: {
                MutableState mutableState = this.state;
                mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                return Unit.INSTANCE;
            }
            case 16: {
                MutableState mutableState = this.state;
                mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                return Unit.INSTANCE;
            }
            case 17: {
                Boolean bool = Boolean.TRUE;
                this.state.setValue(bool);
                return Unit.INSTANCE;
            }
            case 18: {
                Boolean bool = Boolean.TRUE;
                this.state.setValue(bool);
                return Unit.INSTANCE;
            }
            case 19:
                // Stores null, so every reader of this state must handle a null value.
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 20: {
                Boolean bool = Boolean.TRUE;
                this.state.setValue(bool);
                return Unit.INSTANCE;
            }
            case 21:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 22: {
                MutableState mutableState = this.state;
                mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                return Unit.INSTANCE;
            }
            case 23:
                // Returns whatever this function yields rather than Unit.INSTANCE.
                return BasicTextContextMenuProviderKt.d(this.state);
            case 24:
                // Delegates the change to collapseDropDown and passes its return value through.
                return DropDownKt.collapseDropDown(this.state);
            case 25:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 26:
                // Kinds 26 and 27 make the same write as kind 5.
                this.state.setValue("");
                return Unit.INSTANCE;
            case 27:
                this.state.setValue("");
                return Unit.INSTANCE;
            case 28:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                // Any kind above 28 or below 0 lands here and sets FALSE.
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
