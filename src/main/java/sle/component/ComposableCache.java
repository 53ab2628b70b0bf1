/*
 * Holds one ComposableLambda, created once at class load around ComposeLambda(23) with tracking
 * off, so every caller reuses the same instance.
 */
package sle.component;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import minotro.components.ComposeLambda;

public abstract class ComposableCache {
    public static final ComposableLambda cachedContent = ComposableLambdaKt.composableLambdaInstance(159117863, false, new ComposeLambda(23) );
}
