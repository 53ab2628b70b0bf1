/*
 * Runs a stored callback once with a stored string, using kind to decide whether the string is
 * passed as it is or first wrapped in a ForgotPasswordEmail navigation argument.
 */
package app.ui.dispatch;

import app.onboarding.navigation.ForgotPasswordEmail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionInvoker implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final String argument;

    public ActionInvoker(int kind, String argument, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        int widthClass = kind;
        // Kind 0 and every kind other than 1 pass the raw string, so only a callback paired with
        // kind 1 has to accept a ForgotPasswordEmail.
        if (widthClass == 0) {
            callback.invoke(argument);
            return Unit.INSTANCE;
        } else if (widthClass == 1) {
            ForgotPasswordEmail navArg = new ForgotPasswordEmail(argument);
            callback.invoke(navArg);
            return Unit.INSTANCE;
        } else {
            // default: just pass the string directly
            callback.invoke(argument);
            return Unit.INSTANCE;
        }
    }
}
