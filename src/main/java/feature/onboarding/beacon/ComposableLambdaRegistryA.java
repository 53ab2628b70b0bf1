/*
 * Holds four shared composable lambdas built once when the class initializes. Each wraps a slot
 * object under its own integer key with tracking off. The class is abstract and has no instance
 * members.
 */
package feature.onboarding.beacon;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.player.compose.BadgeContentSlot;
import app.player.compose.ComposableSingletons;

public abstract class ComposableLambdaRegistryA {

    public static final ComposableLambda lambdaOne = ComposableLambdaKt.composableLambdaInstance(-187675486, false, new BadgeContentSlot(12));

    public static final ComposableLambda lambdaTwo = ComposableLambdaKt.composableLambdaInstance(652138298, false, new ComposableSingletons(4));

    public static final ComposableLambda lambdaThree = ComposableLambdaKt.composableLambdaInstance(1999736016, false, new ComposableSingletons(5));

    public static final ComposableLambda lambdaFour = ComposableLambdaKt.composableLambdaInstance(-695700833, false, new BadgeContentSlot(13));
}
