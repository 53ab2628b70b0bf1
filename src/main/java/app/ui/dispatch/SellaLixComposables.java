/*
 * Holds one shared composable lambda, built once when the class initializes and wrapping a
 * BadgeContentSlot made with 1; SellaLixContent passes it to secondaryHeader as the third
 * argument.
 */
package app.ui.dispatch;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.player.compose.BadgeContentSlot;

public abstract class SellaLixComposables {

    public static final ComposableLambda composableContent;

    static {
        Object containerLogic = new BadgeContentSlot(1);
        composableContent = ComposableLambdaKt.composableLambdaInstance(
                6536953,
                false,
                containerLogic
        );
    }
}
