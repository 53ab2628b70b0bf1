/*
 * Adapts a one-argument callback into a no-argument function: invoke gives the callback a value
 * fixed by the type code captured at construction, then returns a result that also depends on that
 * code. Some codes pass Boolean or string constants, others new helper objects or shared
 * constants, and two hand the callback itself to helper functions.
 */
package feature.onboarding.beacon;

import account.forgotpassword.SwitchLambda;
import app.ui3.NavGraphLambdaDispatcher;
import preview.PreviewAction;
import preview.PreviewCallback;
import preview.PreviewToggle;
import preview.SleTab;
import settings.SettingsAction;

import com.talrebex.vlauthentication.presentation.uicomponents.ComposeDialogKt;
import com.talrebex.vlauthentication.presentation.uicomponents.CountryCodeListKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Invokes the captured callback with a fixed argument selected by {@code type}. */
public final class CallbackInvoker implements Function0 {

    /**
     * Selects the invoke branch. Codes 0 through 22 have their own case; 23 or any other value,
     * negative ones included, falls to the default, which behaves like code 1.
     */
    public final int type;
    public final Function1 callback;

    @Override
    public final Object invoke() {
        // Codes 0, 1, 20, 21, 22 and the default return Boolean.TRUE after the call; for example,
        // code 20 passes FALSE and still returns TRUE. The other explicit codes return Unit,
        // except 11 and 12.
        switch (this.type) {
        case 0:
            callback.invoke(Boolean.FALSE);
            return Boolean.TRUE;
        case 1:
            callback.invoke(Boolean.TRUE);
            return Boolean.TRUE;
        case 2:
            callback.invoke("");
            return Unit.INSTANCE;
        case 3:
            callback.invoke(new SwitchLambda(9));
            return Unit.INSTANCE;
        case 4:
            callback.invoke(new SwitchLambda(10));
            return Unit.INSTANCE;
        case 5:
            callback.invoke(new NavGraphLambdaDispatcher(13));
            return Unit.INSTANCE;
        case 6:
            callback.invoke(new NavGraphLambdaDispatcher(14));
            return Unit.INSTANCE;
        case 7:
            callback.invoke(new NavGraphLambdaDispatcher(15));
            return Unit.INSTANCE;
        case 8:
            callback.invoke(new NavGraphLambdaDispatcher(16));
            return Unit.INSTANCE;
        case 9:
            callback.invoke("");
            return Unit.INSTANCE;
        case 10:
            callback.invoke("");
            return Unit.INSTANCE;
        case 11:
            // Codes 11 and 12 do not call the callback here. The helper receives the callback, and
            // its return value is passed back as it is.
            return ComposeDialogKt.invokeCallback(callback);
        case 12:
            return CountryCodeListKt.invokeCallback(callback);
        case 13:
            callback.invoke(SettingsAction.INSTANCE);
            return Unit.INSTANCE;
        case 14:
            callback.invoke("");
            return Unit.INSTANCE;
        case 15:
            callback.invoke(SleTab.DETAIL);
            return Unit.INSTANCE;
        case 16:
            callback.invoke(SleTab.MORE_EVENT);
            return Unit.INSTANCE;
        case 17:
            callback.invoke(PreviewCallback.INSTANCE);
            return Unit.INSTANCE;
        case 18:
            callback.invoke(PreviewToggle.INSTANCE);
            return Unit.INSTANCE;
        case 19:
            callback.invoke(PreviewAction.INSTANCE);
            return Unit.INSTANCE;
        case 20:
            callback.invoke(Boolean.FALSE);
            return Boolean.TRUE;
        case 21:
            callback.invoke(Boolean.TRUE);
            return Boolean.TRUE;
        case 22:
            callback.invoke(Boolean.FALSE);
            return Boolean.TRUE;
        default:
            callback.invoke(Boolean.TRUE);
            return Boolean.TRUE;
        }
    }

    /**
     * Nothing is checked here. A null callback only fails with NullPointerException when invoke
     * runs a branch that calls it directly.
     */
    public CallbackInvoker(Function1 callback, int type) {
        this.type = type;
        this.callback = callback;
    }
}
