/*
 * Supplies FilteredSceneDecorator with TopBarScene instances. navKeys, decorate and the shared
 * transition scope go to the superclass, while the two bar contents are kept here and passed into
 * every scene this factory creates.
 */
package app.topbar

import slots.ComposableContent4
import slots.ComposableContent5
import slots.NodeFactory
import androidx.compose.animation.SharedTransitionScope
import app.ui.dispatch.DispatchLambda
import compose.NavSharedScope

class TopBarSceneFactory(
    navKeys: Set<Any>,
    decorate: NodeFactory?,
    sharedTransitionScope: SharedTransitionScope,
    private val topBarContent: ComposableContent4,
    private val subBarContent: ComposableContent5,

    ) : FilteredSceneDecorator(navKeys, decorate, sharedTransitionScope) {


    /**
     * The scene receives the sharedTransitionScope passed to this method, not the one given to the
     * constructor.
     */
    override fun createDecoratedScene(
        scene: NavSharedScope,
        isExitAllowed: DispatchLambda,
        sharedTransitionScope: SharedTransitionScope
    ): BaseDecoratorStrategy {
        return TopBarScene(
            scene = scene,
            isExitAllowed = isExitAllowed,
            sharedTransitionScope = sharedTransitionScope,
            topBarContent = topBarContent,
            subBarContent = subBarContent,

            )
    }



}
