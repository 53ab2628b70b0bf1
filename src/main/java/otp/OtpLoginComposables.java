/*
 * Five static composable lambdas, each built once when the class loads. Each one wraps a
 * SwitchLambda with its own number, uses a fixed key and is created with the tracked flag false.
 * OtpLoginScreenLambda passes headerLambda as a header slot.
 */
package otp;

import app.compose.SwitchLambda;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class OtpLoginComposables {
    public static final ComposableLambda headerLambda = ComposableLambdaKt.composableLambdaInstance(-442291217, false, new SwitchLambda(12));
    public static final ComposableLambda bodyLambda = ComposableLambdaKt.composableLambdaInstance(-677238174, false, new SwitchLambda(13));
    public static final ComposableLambda footerLambda = ComposableLambdaKt.composableLambdaInstance(1970587384, false, new SwitchLambda(14));
    public static final ComposableLambda iconLambda = ComposableLambdaKt.composableLambdaInstance(351027822, false, new SwitchLambda(15));
    public static final ComposableLambda buttonLambda = ComposableLambdaKt.composableLambdaInstance(-1364673768, false, new SwitchLambda(16));
}
