/*
 * Creates two shared composable lambdas once, when the class initializes. Each one wraps a
 * ComposableLambdas instance chosen by its argument (0 or 1) and is registered under its own fixed
 * key.
 */
package app.article;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    public static final ComposableLambda lambda1;
    public static final ComposableLambda lambda2;

    static {
        ComposableLambdas one = new ComposableLambdas(0);
        lambda1 = ComposableLambdaKt.composableLambdaInstance(921116290, false, one);
        ComposableLambdas two = new ComposableLambdas(1);
        lambda2 = ComposableLambdaKt.composableLambdaInstance(79176386, false, two);
    }
}
