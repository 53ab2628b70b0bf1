package app.pointer

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.core.animateTo
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.TopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.zIndex
import kotlin.math.abs
import kotlin.math.roundToInt

/** Custom top bar composable that supports a collapsing container.
 *
 * This composable is a wrapper around the [Layout] composable that places a top bar and a collapsing
 * container. Together with the [TopAppBarState] and [TopAppBarScrollBehavior] classes, this composable
 * supports the behavior of a collapsing container below the top bar.
 *
 * @param topbar The composable for the top bar of the scaffold.
 * @param collapsingContainer The composable for the collapsing container.
 * @param modifier The modifier to apply to this composable.
 * @param backgroundColor The background color of the top bar.
 * @param behavior The behavior of the top app bar. When set, the collapsing container will scroll.
 */
@Composable
fun CollapsingTopBar(
    topbar: @Composable () -> Unit,
    collapsingContainer: @Composable () -> Unit,
    modifier: Modifier,
    backgroundColor : Color,
    behavior: TopAppBarScrollBehavior?
) {
    // Change the behavior's height offset when the container is dragged by the user
    val resistedDragState = if (behavior != null && !behavior.isPinned) {
        Modifier.draggable(
            state = rememberDraggableState { delta ->
                behavior.state.heightOffset += delta
            },
            orientation = Orientation.Vertical,
            onDragStopped = { velocity ->
                fling(
                    behavior.state,
                    velocity,
                    behavior.flingAnimationSpec,
                    behavior.snapAnimationSpec
                )
            }
        )
    } else Modifier

    val wrappedModifier = run {
        var mod = modifier.drawBehind {
            drawRect(color = backgroundColor)
        }

        mod = mod.semantics {
            this.isTraversalGroup = true
        }

        mod = mod.pointerInput(Unit) {}
        mod
    }

    val measurePolicy = remember(behavior) {
        MeasurePolicy { measurables, constraints ->
            // Measure the top bar and the collapsing container
            val appBarPlaceable =
                measurables.firstOrNull { it.layoutId == AmaUiState.TopBar }
                    ?.measure(constraints.copy(minHeight = 0))
            val collapsingPlaceable =
                measurables.firstOrNull { it.layoutId == AmaUiState.CollapsingContainer }
                    ?.measure(constraints.copy(minHeight = 0))

            // Obtain the top bar's height and the collapsing container's height
            val appBarHeight = appBarPlaceable?.height ?: 0
            val collapsingHeight = collapsingPlaceable?.height ?: 0

            // Part of the collapsing container hidden according to the collapsedFraction
            val collapsingOffset =
                ((behavior?.state?.collapsedFraction ?: 0f) * collapsingHeight).roundToInt()
            val width = constraints.maxWidth

            // The container height should be reduced by the hidden part of the collapsing container
            val tempHeight = collapsingHeight + appBarHeight - collapsingOffset
            // The offset never exceeds collapsingHeight for fractions up to 1, so this clamp only
            // guards against a negative layout height.
            val containerHeight = if (tempHeight < 0) 0 else tempHeight

            layout(width, containerHeight) {
                // The collapsing container sits below the top bar
                collapsingPlaceable?.placeRelative(0, appBarHeight)

                // The top bar is placed last and has zIndex 1, so it draws over the container as
                // the offset slides it up underneath.
                appBarPlaceable?.placeRelative(0, 0)
            }
        }
    }

    Layout(
        content = {
            Box(
                modifier = resistedDragState
                    .wrapContentHeight()
                    .offset { IntOffset(x = 0, y = behavior?.state?.heightOffset?.roundToInt() ?: 0) }
                    .semantics {
                        this.isTraversalGroup = true
                        val collapsedFraction = behavior?.state?.collapsedFraction ?: 0f
                        if (collapsedFraction >= 1f) {
                            // A fully collapsed container is off screen, so it is also removed
                            // from the accessibility tree.
                            hideFromAccessibility()
                        }
                    }
                    .run {
                        var cm = this
                        behavior?.state?.let { state ->
                            cm = cm.onSizeChanged { state.heightOffsetLimit = -it.height.toFloat() }
                        }
                        cm
                    }
                    .layoutId(AmaUiState.CollapsingContainer),
                contentAlignment = Alignment.TopStart
            ) {
                collapsingContainer()
            }

            Box(
                modifier = Modifier
                    .zIndex(1f)
                    .background(
                        color = backgroundColor
                    )
                    .layoutId(AmaUiState.TopBar),
                contentAlignment = Alignment.TopStart
            ) {
                topbar()
            }
        },
        modifier = wrappedModifier,
        measurePolicy = measurePolicy
    )
}

/**
 * Settles the top app bar state after a drag: continues with a decay fling and then snaps
 * to the fully expanded or collapsed position.
 */
suspend fun fling(
    state: TopAppBarState,
    initialVelocity: Float,
    flingAnimationSpec: DecayAnimationSpec<Float>?,
    snapAnimationSpec: AnimationSpec<Float>?
): Velocity {
    // Nothing to settle when the bar is fully expanded or collapsed.
    if (state.collapsedFraction < 0.01f || state.collapsedFraction == 1f) {
        // A fraction under 0.01 counts as fully expanded, so a tiny leftover offset ends the fling
        // without any animation.
        return Velocity.Zero
    }

    var remainingVelocity = initialVelocity
    // Velocities of 1 or less skip the decay and go straight to snapping.
    if (flingAnimationSpec != null && abs(initialVelocity) > 1f) {
        // The decay runs from 0, so the step delta is the change since the last frame, not the
        // absolute value.
        var lastValue = 0f
        AnimationState(
            initialValue = 0f,
            initialVelocity = initialVelocity,
        )
            .animateDecay(flingAnimationSpec) {
                val delta = value - lastValue
                val initialHeightOffset = state.heightOffset
                state.heightOffset = initialHeightOffset + delta
                val consumed = abs(initialHeightOffset - state.heightOffset)
                lastValue = value
                remainingVelocity = this.velocity
                // avoid rounding errors and stop if anything is unconsumed
                if (abs(delta - consumed) > 0.5f) {
                    this.cancelAnimation()
                }
            }
    }
    // Snap if animation specs were provided.
    if (snapAnimationSpec != null) {
        // Snap only when the bar rests strictly between the expanded and collapsed positions.
        if (state.heightOffset < 0 && state.heightOffset > state.heightOffsetLimit) {
            AnimationState(initialValue = state.heightOffset).animateTo(
                if (state.collapsedFraction < 0.5f) 0f else state.heightOffsetLimit,
                animationSpec = snapAnimationSpec
            ) { state.heightOffset = value }
        }
    }

    // The velocity left when the decay stopped, or the initial one if no decay ran.
    return Velocity(0f, remainingVelocity)
}
