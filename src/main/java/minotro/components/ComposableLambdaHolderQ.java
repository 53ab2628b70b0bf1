/*
 * Holds two composable lambdas created once at class initialization with tracking off, whose
 * bodies are ComposeLambda built with 4 and 5.
 */
package minotro.components;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaHolderQ {
    public static final ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(604989675, false, new ComposeLambda(4));
    public static final ComposableLambda content2 = ComposableLambdaKt.composableLambdaInstance(-486777381, false, new ComposeLambda(5));
}
