/*
 * Compose restart callback for three composables that share one argument shape: modifier, a long
 * colour, a ComposableLambda, the composer and the changed mask. type picks ButtonCard for 0,
 * Background for 1 and ArticleHeader for any other value. Every branch sets bit 0 of the mask
 * before updateChangedFlags and returns Unit.
 */
package app.ui.button;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import designsystem.icons.BackgroundKt;
import app.ui.header2.HeaderComponentKt;

public final class ComposeLambdaAdapter implements Function2 {
    public final int type;
    public final Modifier.Companion modifier;
    public final long color1;
    public final ComposableLambda content;
    public final int flags;

    /**
     * The fourth argument is the changed mask and the fifth the type; both are ints, so swapping
     * them compiles but restarts the wrong composable.
     */
    public ComposeLambdaAdapter(Modifier.Companion modifier, long j, ComposableLambda saveableStateHolderImpl, int i, int i2) {
        this.type = i2;
        this.modifier = modifier;
        this.color1 = j;
        this.content = saveableStateHolderImpl;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                // The Integer argument is cast and null-checked, but its value is never used.
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Example: flags 8 is passed as 8 | 1 = 9 to updateChangedFlags.
                ButtonCardKt.ButtonCard(
                        this.modifier, this.color1, this.content, composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1)
                );
                return Unit.INSTANCE;


            case 1:
                Composer composer1 = (Composer) obj;
                ((Integer) obj2).getClass();
                BackgroundKt.Background(
                        this.modifier, this.color1, this.content, composer1,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1)
                );
                return Unit.INSTANCE;


            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ComposableLambda headerContent = this.content;
                HeaderComponentKt.ArticleHeader(
                        this.modifier, this.color1, headerContent, composer2, changedFlags
                );
                return Unit.INSTANCE;
        }
    }
}
