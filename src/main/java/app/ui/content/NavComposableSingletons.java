/*
 * Holds eight navigation preview lambdas built once when the class loads. Each comes from a fixed
 * integer key, false and a block object passed to ComposableLambdaKt.composableLambdaInstance.
 */
package app.ui.content;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose.singletons.ComposableLambdas;

import app.compose.singletons2.ComposableSingletonLambda;

import app.ui.component.ComposableSingletons;

public abstract class NavComposableSingletons {

    /**
     * Every field is public static final, so the first access to any one of them builds all eight
     * in declaration order.
     */
    public static final ComposableLambda navDrawerPreview = ComposableLambdaKt.composableLambdaInstance(-974004967, false, new ComposableLambdas(6));

    public static final ComposableLambda topBarPreview = ComposableLambdaKt.composableLambdaInstance(-1709528779, false, new ComposableSingletonLambda(9));

    public static final ComposableLambda bottomBarPreview = ComposableLambdaKt.composableLambdaInstance(937230380, false, new ComposableSingletonLambda(10));

    public static final ComposableLambda fabPreview = ComposableLambdaKt.composableLambdaInstance(-1057675649, false, new ComposableSingletonLambda(11));

    /**
     * The block integers here sit just below those in ContentComposableSingletons and do not
     * overlap them: ComposableLambdas 6, ComposableSingletonLambda 9 to 13, ComposableSingletons 3
     * and 4.
     */
    public static final ComposableLambda tabRowPreview = ComposableLambdaKt.composableLambdaInstance(-1023164648, false, new ComposableSingletons(3));

    public static final ComposableLambda listItemPreview = ComposableLambdaKt.composableLambdaInstance(302863094, false, new ComposableSingletonLambda(12));

    public static final ComposableLambda cardPreview = ComposableLambdaKt.composableLambdaInstance(-891803313, false, new ComposableSingletons(4));


    public static final ComposableLambda dialogPreview = ComposableLambdaKt.composableLambdaInstance(515731531, false, new ComposableSingletonLambda(13));
}
