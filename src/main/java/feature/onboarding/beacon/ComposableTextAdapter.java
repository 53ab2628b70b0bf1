/*
 * Restart lambda for four screens that each take a leading text plus callbacks, strings or a
 * modifier. Each of the four constructors fixes its own type code, so the overload chosen by the
 * caller's argument types decides which screen invoke redraws. The shared Object and Function
 * fields are then cast back to what that screen expects. Branches 0 to 2 OR the mask with 1, pass
 * it through updateChangedFlags and return Unit; the default hands raw values to a helper and
 * returns its result.
 */
package feature.onboarding.beacon;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.compose4.ForgotPasswordVerificationKt;
import designsystem.component.ButtonStyle;
import errorscreen.ErrorComponentKt;

import com.talrebex.vlauthentication.presentation.screens.TVComposablesKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recomposes one of several screens taking a text and callbacks; {@code type} selects which. */
public final class ComposableTextAdapter implements Function2 {

    public final int type;
    public final String text;
    /**
     * A Function0 for types 0 to 2, but a Function2 for type 3.
     */
    public final Function action;
    /**
     * Field roles shift with type. option is a Function0 for types 0 and 2, a String for type 1
     * and a Function1 for type 3; handler and extra shift in the same way.
     */
    public final Object option;
    public final Object handler;
    /**
     * Declared as Object because type 3 stores a Function1 here instead of a Modifier.
     */
    public final Object modifier;
    public final Object extra;
    public final int changed;
    /**
     * Passed unchanged to every screen, unlike changed, which branches 0 to 2 OR with 1 first.
     */
    public final int defaults;

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.type) {
        case 0: {
            ((Number) changed).intValue();
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            // extra holds the WelcomeBackViewModel only when the first constructor set type 0.
            WelcomeBackViewModel welcomeBackUiState = (WelcomeBackViewModel) extra;
            int defaults = this.defaults;
            WelcomeBackScreenKt.WelcomeBackScreen(text, (Function0) action, (Function0) option, (Function1) handler, (Modifier) modifier, welcomeBackUiState, (Composer) composer, flags, defaults);
            return Unit.INSTANCE;
        }
        case 1: {
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            ((Number) changed).intValue();
            Function0 function0 = (Function0) action;
            int defaults = this.defaults;
            ErrorComponentKt.errorComponent(text, (Modifier) modifier, (String) option, (String) handler, (ButtonStyle) extra, function0, (Composer) composer, flags, defaults);
            return Unit.INSTANCE;
        }
        case 2: {
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            ((Number) changed).intValue();
            Modifier modifier = (Modifier) this.modifier;
            int defaults = this.defaults;
            ForgotPasswordVerificationKt.ForgotPasswordVerificationScreen(text, (String) extra, (Function1) handler, (Function0) action, (Function0) option, modifier, (Composer) composer, flags, defaults);
            return Unit.INSTANCE;
        }
        default:
            // Reached only for type 3, the one value the constructors set besides 0 to 2. The
            // captured mask, defaults and the caller's int go through unmodified, and the helper's
            // return value is returned.
            return TVComposablesKt.activateDeviceScreen(text, (Function2) action, (Function1) handler, (Function1) option, (Function1) modifier, (Function1) extra, this.changed, this.defaults, (Composer) composer, ((Number) changed).intValue());
        }
    }

    public ComposableTextAdapter(String text, Function0 action, Function0 option, Function1 handler, Modifier modifier, WelcomeBackViewModel extra, int changed, int defaults) {
        this.type = 0;
        this.text = text;
        this.action = action;
        this.option = option;
        this.handler = handler;
        this.modifier = modifier;
        this.extra = extra;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * The only constructor taking a Function2, which is why it maps to the activateDeviceScreen
     * branch.
     */
    public ComposableTextAdapter(String text, Function2 action, Function1 handler, Function1 option, Function1 modifier, Function1 extra, int changed, int defaults) {
        this.type = 3;
        this.text = text;
        this.action = action;
        this.handler = handler;
        this.option = option;
        this.modifier = modifier;
        this.extra = extra;
        this.changed = changed;
        this.defaults = defaults;
    }

    public ComposableTextAdapter(String text, Modifier modifier, String option, String handler, ButtonStyle extra, Function0 action, int changed, int defaults) {
        this.type = 1;
        this.text = text;
        this.modifier = modifier;
        this.option = option;
        this.handler = handler;
        this.extra = extra;
        this.action = action;
        this.changed = changed;
        this.defaults = defaults;
    }

    public ComposableTextAdapter(String text, String extra, Function1 handler, Function0 action, Function0 option, Modifier modifier, int changed, int defaults) {
        this.type = 2;
        this.text = text;
        this.extra = extra;
        this.handler = handler;
        this.action = action;
        this.option = option;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }
}
