/*
 * Holds four shared composable lambdas, two wrapping BadgeContentSlot and two wrapping
 * ComposableSingletons instances. Each is built once during class initialization with a distinct
 * integer key and tracking disabled, and the abstract class has no instance members.
 */
package feature.onboarding.beacon;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.player.compose.BadgeContentSlot;
import app.player.compose.ComposableSingletons;

public abstract class ComposableLambdaRegistryC {

    public static final ComposableLambda lambdaOne = ComposableLambdaKt.composableLambdaInstance(-2007375123, false, new BadgeContentSlot(15));

    public static final ComposableLambda lambdaTwo = ComposableLambdaKt.composableLambdaInstance(-1560050644, false, new ComposableSingletons(6));

    public static final ComposableLambda lambdaThree = ComposableLambdaKt.composableLambdaInstance(-1005557135, false, new ComposableSingletons(7));

    public static final ComposableLambda lambdaFour = ComposableLambdaKt.composableLambdaInstance(951263733, false, new BadgeContentSlot(16));
}
