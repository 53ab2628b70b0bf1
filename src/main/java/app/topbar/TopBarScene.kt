/*
 * Wraps a NavSharedScope as a decorator scene that forwards its entries, metadata and key, and
 * draws a collapsing top bar over it. TopBarContainer reads the surrounding AnimatedContentScope
 * and derives visibility and exit permission from the transition's target state. It passes that
 * state into both bar slots through BarSlotLambda. The bar slides vertically on enter and exit and
 * is registered as a shared element under "colbar", so it is matched across scenes in the shared
 * transition.
 */
package app.topbar

import transitions.ExitTransitionModifier
import scenes.LocalAnimatedSceneLocal
import slots.ComposableContent4
import slots.ComposableContent5
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import app.pointer.CollapsingTopBar
import app.ui.dispatch.ComposableLambda2
import app.ui.dispatch.DispatchLambda
import app.ui3.NavGraphLambdaDispatcher
import compose.NavSharedScope

data class TopBarScene(
    private val scene: NavSharedScope,
    private val isExitAllowed: DispatchLambda,
    private val sharedTransitionScope: SharedTransitionScope,
    private val topBarContent: ComposableContent4,
    private val subBarContent: ComposableContent5,

    ) : BaseDecoratorStrategy() {

    override val content: ComposableLambda =
        composableLambdaInstance(1024088770, true, ComposableLambda2(this, 17))

    override val sceneEntries: List<Any>
        get() = scene.sceneEntries
    /**
     * Pairing the class with the wrapped scene's key keeps this key distinct from the plain
     * scene's key. Unlike the forwarding getters, it is computed once at construction.
     */
    override val key: Any = TopBarScene::class to scene.key
    override val entries: List<Any>
        get() = scene.entries
    override val metadata: Map<String, Any>
        get() = scene.metadata

    @Composable
    fun TopBarContainer(
        modifier: Modifier = Modifier,
        topBarContent: ComposableLambda,
        subBarContent: ComposableLambda,
        containerColor: Long,
        scrollBehavior: TopAppBarScrollBehavior,
    ) {
        // The cast throws unless the current value is an AnimatedContentScope, so this must be
        // composed inside animated scene content.
        val animatedScope = LocalAnimatedSceneLocal.current as AnimatedContentScope

        val currentState = animatedScope.transition.targetState
        val isVisible = currentState == EnterExitState.Visible
        // Exit is allowed only while the target is PostExit and isExitAllowed returns true. The &&
        // skips the callback in every other state, and a non-Boolean result makes the cast throw.
        val exitAllowed = currentState == EnterExitState.PostExit && isExitAllowed() as Boolean
        val topSlot = rememberComposableLambda(
            71393265,
            true,
            BarSlotLambda(sharedTransitionScope, isVisible, animatedScope, exitAllowed, topBarContent, 0)
        )
        val bottomSlot = rememberComposableLambda(
            1492183568,
            true,
            BarSlotLambda(sharedTransitionScope, isVisible, animatedScope, exitAllowed, subBarContent, 1)
        )
        val enter = slideInVertically(initialOffsetY = remember { NavGraphLambdaDispatcher(18) })
        val exit = slideOutVertically(targetOffsetY = remember { NavGraphLambdaDispatcher(19) })

        val exitModifier = with(animatedScope) {
            modifier
                .animateEnterExit(
                    enter = enter,
                    exit = exit,
                )
        }
        // !isVisible holds for both PreEnter and PostExit targets.
        val exitTransitionModifier =
            ExitTransitionModifier.create(exitModifier, !isVisible)


        CollapsingTopBar(
            topBarSlot = topSlot,
            bottomBarSlot = bottomSlot,
            modifier = with(sharedTransitionScope) {
                exitTransitionModifier
                    .sharedElement(
                        rememberSharedContentState("colbar"),
                        animatedScope
                    )
            },
            containerColor = containerColor,
            scrollBehavior = scrollBehavior
        )
    }
}
