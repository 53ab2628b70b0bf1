/*
 * Holds one shared, untracked composable lambda built from ComposableLambdas variant 3 when the
 * class loads.
 */
package minotro.components;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.article.ComposableLambdas;

public abstract class FlipCardUpdate {
    public static final ComposableLambda flipUpdateLambda = ComposableLambdaKt.composableLambdaInstance(-1064177715, false, new ComposableLambdas(3));
}
