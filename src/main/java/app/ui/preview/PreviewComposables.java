/*
 * Creates one shared ComposableLambda when the class loads, untracked, wrapping a ComposeLambda
 * built with 22.
 */
package app.ui.preview;

import minotro.components.ComposeLambda;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PreviewComposables {

    public static final ComposableLambda contentLambda = ComposableLambdaKt.composableLambdaInstance(-1573283335, false, new ComposeLambda(22));
}
