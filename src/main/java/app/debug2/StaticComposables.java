/*
 * Holds two shared composable lambdas built once at class load. Each wraps its own SwitchLambda
 * variant, 18 or 19, under its own fixed key with tracking off.
 */
package app.debug2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose.SwitchLambda;

public abstract class StaticComposables {

    public static final ComposableLambda switchContent = ComposableLambdaKt.composableLambdaInstance(-616628648, false, new SwitchLambda(18));

    public static final ComposableLambda secondSwitchContent = ComposableLambdaKt.composableLambdaInstance(2042273732, false, new SwitchLambda(19));
}
