/*
 * Restart lambda that makes one of ten composable or helper calls, each taking a boolean flag plus
 * two more arguments kept as untyped Objects. invoke casts argument and target to the types the
 * selected branch needs. A constructor given a type code whose branch expects other types
 * therefore builds fine, but throws ClassCastException when Compose calls invoke. Most branches OR
 * the captured mask with 1, pass it through updateChangedFlags and return Unit; branches 3 and 4
 * instead pass the raw masks to helpers and return their result.
 */
package feature.onboarding.beacon;

import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManagerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.text.style.ResolvedTextDirection;

import app.billing5.SubscriptionPaywallScreenKt;
import app.cast.ui.CustomCastButton;
import app.consent.compose.SelriTiaPackageKt;
import app.debug2.DebugOptionsDialogKt;
import app.discussion.component.PostBlockKt;
import app.sle.Speaker;
import app.ui.form.FormFields;
import sle.component.ShowDetailsKt;

import com.talrebex.vlauthentication.presentation.screens.OtpVerifyScreenKt;
import com.talrebex.vlauthentication.presentation.viewmodel.AuthViewModel;
import com.talrebex.vlauthentication.util.AuthResult;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes one of several composables taking a boolean flag and two further arguments;
 * {@code type} selects which.
 */
public final class ComposableParamsAdapter implements Function2 {

    /**
     * Codes 0 to 8 have explicit branches. 9 and any other value reach the default,
     * SettingBottomSheetContent.
     */
    public final int type;
    public final boolean flag;
    /**
     * Its meaning varies by branch: a Function1, a String, a List, a view model, a Painter, a
     * Speaker or a text direction.
     */
    public final Object argument;
    /**
     * Its meaning likewise varies: a Modifier, a Function0, a selection manager, an auth result,
     * an Integer index or a List.
     */
    public final Object target;
    public final int changed;

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.type) {
            case 0: {
                ((Number) changed).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Function1 function1 = (Function1) argument;
                Modifier modifier = (Modifier) target;
                SubscriptionScreenKt.PlanToggle(flag, function1, modifier, (Composer) composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                ((Number) changed).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Here target is the Function0 and argument is the Function1, matching the
                // constructor that takes a Function1 argument after an Object target.
                Function0 function0 = (Function0) target;
                Function1 function1 = (Function1) argument;
                DebugOptionsDialogKt.DebugOptionsDialog(flag, function0, function1, (Composer) composer, flags);
                return Unit.INSTANCE;
            }
            case 2: {
                ((Number) changed).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                FormFields.LinkText((String) argument, flag, (Function0) target, (Composer) composer, flags);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer currentComposer = (Composer) composer;
                // Unlike most branches, this one keeps the caller's int and passes it last.
                // this.changed goes through without the OR or updateChangedFlags, and the helper's
                // return value is returned instead of Unit.
                int force = ((Number) changed).intValue();
                TextFieldSelectionManager manager = (TextFieldSelectionManager) target;
                int changedFlags = this.changed;
                return TextFieldSelectionManagerKt.c(flag, (ResolvedTextDirection) argument, manager, changedFlags, currentComposer, force);
            }
            case 4: {
                Composer currentComposer = (Composer) composer;
                int force = ((Number) changed).intValue();
                AuthViewModel viewModel = (AuthViewModel) argument;
                AuthResult authResult = (AuthResult) target;
                int changedFlags = this.changed;
                // Same pattern as branch 3: the raw mask and the caller's int go to the helper,
                // and its result is returned.
                return OtpVerifyScreenKt.recomposeOtpPinView(flag, viewModel, authResult, changedFlags, currentComposer, force);
            }
            case 5: {
                ((Number) changed).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Painter painter = (Painter) argument;
                Function0 function0 = (Function0) target;
                CustomCastButton.CustomCastButtonContent(painter, flag, function0, (Composer) composer, flags);
                return Unit.INSTANCE;
            }
            case 6: {
                ((Number) changed).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                List list = (List) argument;
                // The cast lets a null index through, while a non-Integer target throws
                // ClassCastException.
                Integer index = (Integer) target;
                PostBlockKt.FooterContent(flag, list, index, (Composer) composer, flags);
                return Unit.INSTANCE;
            }
            case 7: {
                ((Number) changed).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ShowDetailsKt.featureSpeaker((Modifier) target, (Speaker) argument, flag, (Composer) composer, flags);
                return Unit.INSTANCE;
            }
            case 8: {
                ((Number) changed).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                String string = (String) argument;
                SelriTiaPackageKt.blogAvatar((Modifier) target, flag, string, (Composer) composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                ((Number) changed).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // In the default branch, target must be a List and argument a Function1, which the
                // constructor taking a Function1 argument allows.
                SubscriptionPaywallScreenKt.SettingBottomSheetContent(flag, (List) target, (Function1) argument, (Composer) composer, flags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * General form in which every field comes from the caller, so type must match the argument and
     * target types. For example, type 6 needs a List argument and an Integer target.
     */
    public ComposableParamsAdapter(int changed, int type, Object argument, Object target, boolean flag) {
        this.type = type;
        this.flag = flag;
        this.argument = argument;
        this.target = target;
        this.changed = changed;
    }

    /**
     * Fixes type 7, so invoke always calls featureSpeaker with these values.
     */
    public ComposableParamsAdapter(Modifier target, Speaker argument, boolean flag, int changed) {
        this.type = 7;
        this.target = target;
        this.argument = argument;
        this.flag = flag;
        this.changed = changed;
    }

    /**
     * Fixes type 8, the blogAvatar branch. The String parameter becomes argument.
     */
    public ComposableParamsAdapter(Modifier target, boolean flag, String argument, int changed) {
        this.type = 8;
        this.target = target;
        this.flag = flag;
        this.argument = argument;
        this.changed = changed;
    }

    /**
     * Here target is typed Function0, which fits branches 1, 2 and 5. type is still chosen by the
     * caller.
     */
    public ComposableParamsAdapter(Object argument, boolean flag, Function0 target, int changed, int type) {
        this.type = type;
        this.argument = argument;
        this.flag = flag;
        this.target = target;
        this.changed = changed;
    }

    /**
     * Here argument is typed Function1, which fits branch 0, branch 1 and the default. target
     * stays an Object.
     */
    public ComposableParamsAdapter(boolean flag, Object target, Function1 argument, int changed, int type) {
        this.type = type;
        this.flag = flag;
        this.target = target;
        this.argument = argument;
        this.changed = changed;
    }
}
