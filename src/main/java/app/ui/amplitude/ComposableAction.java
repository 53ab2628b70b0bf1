/*
 * A Function2 taking a Composer and an Integer that calls one of four composables with the stored
 * title and description. Kind 0 calls FeatureFlagItem, 1 calls FieldError, 2 calls
 * VideoDescription, and any other kind calls heroBanner. Each branch ORs 1 into the stored changed
 * mask and passes it through RecomposeScopeImplKt.updateChangedFlags before the call. Every branch
 * returns Unit. The Integer argument is unboxed but its value is not used.
 */
package app.ui.amplitude;

import app.common.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.form.FormFieldKt;
import rail.RailComponentKt;
import app.consent.compose.HeroKt;

public final class ComposableAction implements Function2 {
    /**
     * Chooses the composable; kind is fixed at construction, so each instance always calls the
     * same one.
     */
    public final int kind;
    /**
     * Mask captured at construction; every branch forces bit 0 on before use.
     */
    public final int changed;
    public final String title;
    public final String description;

    /**
     * The constructor argument order is title, description, changed, kind; the fields are assigned
     * in a different order.
     */
    public ComposableAction(String title, String description, int changed, int kind) {
        this.kind = kind;
        this.title = title;
        this.description = description;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0:


                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();


                // Forcing bit 0 on: a stored mask of 6 becomes 7, and 7 stays 7.
                int flags = (this.changed | 1);
                flags = RecomposeScopeImplKt.updateChangedFlags(flags);

                AmplitudeDebugScreenKt.FeatureFlagItem(this.title, this.description, composer, flags);
                return Unit.INSTANCE;

            case 1:


                composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                flags = (this.changed | 1);
                flags = RecomposeScopeImplKt.updateChangedFlags(flags);
                FormFieldKt.FieldError(this.title, this.description, composer, flags);
                return Unit.INSTANCE;

            case 2:


                composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                flags = (this.changed | 1);
                flags = RecomposeScopeImplKt.updateChangedFlags(flags);
                RailComponentKt.VideoDescription(this.title, this.description, composer, flags);
                return Unit.INSTANCE;


            // Covers kind 3 and any value outside 0 to 2.
            default:

                composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();

                flags = (this.changed | 1);
                flags = RecomposeScopeImplKt.updateChangedFlags(flags);
                HeroKt.heroBanner(this.title, this.description, composer, flags);
                return Unit.INSTANCE;
        }
    }
}
