/*
 * Holds one shared composable lambda instance, created once when the class loads, that wraps a
 * ComposeLambda built with 12.
 */
package app.playersheet;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import minotro.components.ComposeLambda;

public abstract class ComposableSingletons {
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-1589945164, false, new ComposeLambda(12));
}
