/*
 * Holds eleven component preview lambdas. Each is created once, when the class loads, by passing a
 * fixed integer key, false and a block object to ComposableLambdaKt.composableLambdaInstance.
 */
package app.ui.content;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose.singletons.ComposableLambdas;

import app.compose.singletons2.ComposableSingletonLambda;

import app.ui.component.ComposableSingletons;

/**
 * The class is abstract and has only static fields, so it cannot be instantiated directly. Callers
 * read the fields.
 */
public abstract class ContentComposableSingletons {

    /**
     * Every block is one of three shared classes built with an integer. Here ComposableSingletons
     * takes 5 to 12, after the 3 and 4 used in NavComposableSingletons. ComposableSingletonLambda
     * takes 14 and 15, after 9 to 13 there, and ComposableLambdas takes 7, after 6. No integer
     * repeats within a class across the two holders.
     */
    public static final ComposableLambda sheetPreview = ComposableLambdaKt.composableLambdaInstance(1596524759, false, new ComposableSingletonLambda(14));
    public static final ComposableLambda chipPreview = ComposableLambdaKt.composableLambdaInstance(-854691963, false, new ComposableSingletons(5));
    public static final ComposableLambda switchPreview = ComposableLambdaKt.composableLambdaInstance(1887349379, false, new ComposableSingletons(6));
    public static final ComposableLambda sliderPreview = ComposableLambdaKt.composableLambdaInstance(-1746415905, false, new ComposableSingletons(7));
    public static final ComposableLambda checkboxPreview = ComposableLambdaKt.composableLambdaInstance(-1054049756, false, new ComposableSingletons(8));
    public static final ComposableLambda radioPreview = ComposableLambdaKt.composableLambdaInstance(-640947044, false, new ComposableSingletons(9));
    public static final ComposableLambda textFieldPreview = ComposableLambdaKt.composableLambdaInstance(-218631597, false, new ComposableSingletons(10));
    public static final ComposableLambda badgePreview = ComposableLambdaKt.composableLambdaInstance(1067850708, false, new ComposableSingletons(11));
    public static final ComposableLambda snackbarPreview = ComposableLambdaKt.composableLambdaInstance(994615328, false, new ComposableSingletons(12));
    public static final ComposableLambda tooltipPreview = ComposableLambdaKt.composableLambdaInstance(1834393766, false, new ComposableLambdas(7));
    public static final ComposableLambda progressPreview = ComposableLambdaKt.composableLambdaInstance(-242908609, false, new ComposableSingletonLambda(15));
}
