/*
 * Holds three shared ComposableLambda instances, built once at class load. placeholderLambda wraps
 * SingletonLambda(6), and headerLambda and footerLambda wrap SwitchLambda kinds 21 and 22. Each
 * passes its own integer, with tracked set to false.
 */
package app.ui3;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose.lambda.SingletonLambda;

import app.compose.SwitchLambda;

public abstract class ComposableSingletons2 {
    public static final ComposableLambda placeholderLambda = ComposableLambdaKt.composableLambdaInstance(1053036515, false,
            new SingletonLambda(6));
    public static final ComposableLambda headerLambda = ComposableLambdaKt.composableLambdaInstance(-912952305, false,
            new SwitchLambda(21));
    public static final ComposableLambda footerLambda = ComposableLambdaKt.composableLambdaInstance(-912964674, false,
            new SwitchLambda(22));
}
