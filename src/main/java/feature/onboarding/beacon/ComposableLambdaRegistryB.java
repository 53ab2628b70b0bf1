/*
 * Holds one shared composable lambda, created once at class initialization with its own integer
 * key and tracking off.
 */
package feature.onboarding.beacon;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.player.compose.BadgeContentSlot;

public abstract class ComposableLambdaRegistryB {

    public static final ComposableLambda lambdaOne = ComposableLambdaKt.composableLambdaInstance(-1899869239, false, new BadgeContentSlot(14));
}
