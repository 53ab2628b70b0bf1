/*
 * Holds two composable lambdas created once at class initialization with tracking off: content
 * wraps SharedComposableLambdas built with 2, and content2 wraps ComposableLambdas built with 13.
 */
package minotro.components;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.article.ComposableLambdas;
import app.compose.singletons.SharedComposableLambdas;

public abstract class ComposableLambdaHolderG {
    public static final ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(-1862601561, false, new SharedComposableLambdas(2));
    public static final ComposableLambda content2 = ComposableLambdaKt.composableLambdaInstance(-1639956580, false, new ComposableLambdas(13));
}
