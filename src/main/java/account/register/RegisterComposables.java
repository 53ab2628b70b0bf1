/*
 * Holds three composable lambdas built once when the class loads, each wrapping a SwitchLambda
 * with its own index and key; RegisterScreenContent passes screenContentLambda to secondaryHeader
 * as its third argument.
 */
package account.register;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose.SwitchLambda;

public abstract class RegisterComposables {

    public static final ComposableLambda screenContentLambda = ComposableLambdaKt.composableLambdaInstance(366411535, false, new SwitchLambda(23));

    public static final ComposableLambda screenBodyLambda = ComposableLambdaKt.composableLambdaInstance(973785369, false, new SwitchLambda(24));

    public static final ComposableLambda screenPreviewLambda = ComposableLambdaKt.composableLambdaInstance(-605580497, false, new SwitchLambda(25));
}
