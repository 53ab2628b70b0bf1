/*
 * Holds one composable lambda, created once at class initialization with tracking off, whose body
 * is ComposeLambda built with 3.
 */
package minotro.components;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaHolderO {
    public static final ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(1339098618, false, new ComposeLambda(3));
}
