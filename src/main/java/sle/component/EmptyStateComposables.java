/*
 * Holds one ComposableLambda, created once at class load around ComposeLambda(29) with tracking
 * off, for reuse wherever this content is needed.
 */
package sle.component;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import minotro.components.ComposeLambda;

public abstract class EmptyStateComposables {
    public static final ComposableLambda emptyStateContent = ComposableLambdaKt.composableLambdaInstance(-1367048210, false, new ComposeLambda( 29) );
}
