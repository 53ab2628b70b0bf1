/*
 * Stores a boolean, one argument and changed and default flags for one of three composable calls,
 * and replays the call when invoked with a Composer and an Integer. invoke switches on variant: 0
 * calls Theme, 1 calls BackHandler and any other value calls SectionHeader. Each branch casts
 * argument back and passes the stored changed flags, with the lowest bit set, through
 * updateChangedFlags.
 */
package designsystem.icons;

import app.common.Invokable;
import app.common.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import animation.transitions.AppUtils;
import app.ui.component.SectionHeaderKt;

public final class ComposableAdapter implements Function2 {
    public final int variant;
    public final Object argument;
    public final boolean flag;
    public final int changed;
    public final int defaults;

    /**
     * Fixes variant to 2, so invoke takes the default branch and calls SectionHeader with this
     * Modifier.Companion and flag.
     */
    public ComposableAdapter(Modifier.Companion modifier, boolean flag, int changed, int defaults) {
        this.variant = 2;
        this.argument = modifier;
        this.flag = flag;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * The caller's variant must match the argument type: a ComposableLambda for 0 and a
     * Function0 for 1. Any other value takes the default branch, which casts argument to
     * Modifier.Companion.
     */
    public ComposableAdapter(boolean flag, Invokable argument, int changed, int defaults, int variant) {
        this.variant = variant;
        this.flag = flag;
        this.argument = argument;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int variant = this.variant;
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // The Integer argument is unboxed but discarded, and a non-Integer throws
        // ClassCastException. For example, a stored changed of 2 reaches each call as
        // updateChangedFlags(3).
        switch (variant) {
            case 0:
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ComposableLambda composableLambda = (ComposableLambda) this.argument;
                int themeDefaults = this.defaults;
                ThemeKt.Theme(this.flag, composableLambda, composer, updateChangedFlags, themeDefaults);
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Function0 nodeFactory = (Function0) this.argument;
                int backHandlerDefaults = this.defaults;
                AppUtils.BackHandler(this.flag, nodeFactory, composer, updateChangedFlags2, backHandlerDefaults);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                boolean flag = this.flag;
                int headerDefaults = this.defaults;
                // Unlike the other two branches, SectionHeader takes the argument before the flag.
                SectionHeaderKt.SectionHeader((Modifier.Companion) this.argument, flag, composer, updateChangedFlags3, headerDefaults);
                return Unit.INSTANCE;
        }
    }
}
