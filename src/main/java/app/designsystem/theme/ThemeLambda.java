/*
 * Holds the arguments of one theme call so that the Compose runtime can invoke it again as a
 * two-argument function taking a Composer and an Integer of changed flags. The fields are fixed at
 * construction, and on each restart invoke reads them and dispatches on kind.
 */
package app.designsystem.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.talrebex.vlauthentication.presentation.ui.theme.ThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Restart lambda shared by two theme composables; kind selects which one is re-run.
public final class ThemeLambda implements Function2 {
    public final boolean dark;
    public final Function2 content;
    public final int changedFlags;
    /**
     * A kind of 0 re-runs BeaconTheme.ProvideBeaconTheme. Every other value takes the default
     * branch.
     */
    public final int kind;
    public final int defaultFlags;

    public ThemeLambda(boolean dark, Function2 content, int changedFlags, int defaultFlags, int kind) {
        super();
        this.kind = kind;
        this.dark = dark;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.kind) {
            case 0: {
                final Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                // Sets the low bit of the stored flags and passes the result through
                // updateChangedFlags before calling the theme, rather than forwarding the flags as
                // given.
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Function2 content = this.content;
                final int defaultFlags = this.defaultFlags;
                BeaconTheme.ProvideBeaconTheme(this.dark, content, composer, updateChangedFlags, defaultFlags);
                return Unit.INSTANCE;
            }

            default: {
                // Forwards the stored flags unchanged together with the Integer passed in. It
                // returns the callee's result rather than Unit.INSTANCE.
                final Composer composer = (Composer) composerArg;
                final int changed = ((Integer) flagsArg).intValue();
                final Function2 content = this.content;
                final int changedFlags = this.changedFlags;
                final int defaultFlags = this.defaultFlags;
                return ThemeKt.rerunAuthenticationTheme(this.dark, content, changedFlags, defaultFlags, composer, changed);
            }
        }
    }
}
