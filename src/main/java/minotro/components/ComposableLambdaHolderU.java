/*
 * Holds four composable lambdas, each created once at class initialization with tracking off and
 * its own key. The first two wrap ComposeLambda built with 6 and 7, and the last two wrap
 * ComposableLambdas built with 21 and 22.
 */
package minotro.components;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.article.ComposableLambdas;

public abstract class ComposableLambdaHolderU {
    public static final ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(1568293554, false, new ComposeLambda(6));
    public static final ComposableLambda content2 = ComposableLambdaKt.composableLambdaInstance(235740009, false, new ComposeLambda(7));
    public static final ComposableLambda content3 = ComposableLambdaKt.composableLambdaInstance(-1615958211, false, new ComposableLambdas(21));
    public static final ComposableLambda content4 = ComposableLambdaKt.composableLambdaInstance(-1666209182, false, new ComposableLambdas(22));
}
