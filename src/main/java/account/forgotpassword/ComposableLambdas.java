/*
 * Holds three composable lambdas built once at class load, each wrapping a SwitchLambda with its
 * own index; being static finals, every caller shares one instance.
 */
package account.forgotpassword;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose.SwitchLambda;

public abstract class ComposableLambdas {
    /**
     * ForgotPasswordContent passes this as the third argument of secondaryHeader.
     */
    public static final ComposableLambda forgotPasswordContent = ComposableLambdaKt.composableLambdaInstance(2057161403, false, new SwitchLambda(4));
    public static final ComposableLambda forgotPasswordBody = ComposableLambdaKt.composableLambdaInstance(2056779304, false, new SwitchLambda(5));
    public static final ComposableLambda catalogIconContent = ComposableLambdaKt.composableLambdaInstance(-80042306, false, new SwitchLambda(6));
}
