/*
 * Holds two composable lambda singletons, built once when the class loads and shared by every
 * caller.
 */
package minotro.components;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.article.ComposableLambdas;
import app.compose.lambda.SingletonLambda;

public abstract class CardRotationBlock {
    /**
     * Built from ComposableLambdas variant 2, with tracking turned off.
     */
    public static final ComposableLambda rotationContent = ComposableLambdaKt.composableLambdaInstance(-42949516, false, new ComposableLambdas(2));
    /**
     * Built from SingletonLambda variant 7, also untracked.
     */
    public static final ComposableLambda rotationLambda = ComposableLambdaKt.composableLambdaInstance(-1628308253, false, new SingletonLambda(7));
}
