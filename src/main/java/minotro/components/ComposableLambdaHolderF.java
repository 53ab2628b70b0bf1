/*
 * Holds four separate composable lambdas, each created once at class initialization with tracking
 * off and its own key. Their bodies are ComposableLambdas built with 9, 10, 11 and 12, in field
 * order.
 */
package minotro.components;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.article.ComposableLambdas;

public abstract class ComposableLambdaHolderF {
    public static final ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(-460431778, false, new ComposableLambdas(9));
    public static final ComposableLambda content2 = ComposableLambdaKt.composableLambdaInstance(-792751225, false, new ComposableLambdas(10));
    public static final ComposableLambda content3 = ComposableLambdaKt.composableLambdaInstance(-1760712154, false, new ComposableLambdas(11));
    public static final ComposableLambda content4 = ComposableLambdaKt.composableLambdaInstance(1236849125, false, new ComposableLambdas(12));
}
