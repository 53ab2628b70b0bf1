/*
 * Renders one of several Compose screen pieces from a single composable lambda class, picked by an
 * integer variant fixed at construction. The shared State holds different data per variant: a
 * list, a string map, a composable, a number or a ManageSubscriptionState. The invoke argument is
 * cast to the scope each branch needs, such as a navigation entry, a BoxWithConstraintsScope or
 * PaddingValues. Variant 1 nests a new instance with variant 2 over the same State, so both read
 * it as the same map.
 */
package compose

import Ae.d_2
import B2.h_2
import B2.k_2
import Kj.q_2
import O0.i_2
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.lifecycle.Lifecycle
import app.signals.ManageSubscriptionContent
import subscription.manage.ManageSubscriptionState
import app.ui.amplitude.DebugSubSection
import app.ui.amplitude.FeatureFlagItem
import designsystem.icons.AppColors
import designsystem.icons.Spacing

/**
 * The State's value type must match the variant, or the cast in that branch throws
 * ClassCastException. Any variant outside 0 to 4 takes the final branch.
 */
class ScreenContentLambda(
    private val scrollState: State<*>,
    private val variant: Int,
) : @Composable (Any?) -> Unit {
    @Composable
    override fun invoke(scope: Any?) {
        val state = scrollState
        when (variant) {
            0 -> {
                val navEntry = scope as h_2
                val list = state.value as List<*>
                // Resumed while the entry is still on the back stack, otherwise only created.
                val inBackStack = d_2(navEntry, 3) as (Any?) -> Boolean
                // An empty list never matches, so it yields CREATED.
                val minState = if (list.any(inBackStack)) Lifecycle.State.RESUMED else Lifecycle.State.CREATED
                val lifecycleOwner = q_2.N0(minState)
                // The k_2 content runs with i_2.a bound to the value from q_2.N0, so it reads that
                // value through the composition local instead of any outer one.
                CompositionLocalProvider(i_2.a provides lifecycleOwner, k_2(navEntry, 1) as @Composable () -> Unit)
            }
            1 -> {
                val modifier = Modifier.padding(top = Spacing.sectionTop)
                // The child gets variant 2 and the same State, so the section body lists the map
                // held by this State.
                DebugSubSection(stringResource(2131951934), modifier, ScreenContentLambda(state, 2))
            }
            2 -> {
                // An empty map shows a single line of text instead of any items.
                if ((state.value as Map<*, *>).isEmpty()) {
                    val modifier = Modifier.padding(vertical = Spacing.itemVertical)
                    Text(
                        stringResource(2131951931),
                        modifier,
                        color = AppColors.bodyText,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                } else {
                    // Each entry gets an item followed by a divider, the last one included. Keys
                    // and values must be Strings, or the casts throw.
                    for (entry in (state.value as Map<*, *>).entries) {
                        FeatureFlagItem(entry.key as String, entry.value as String)
                        HorizontalDivider()
                    }
                }
            }
            // The State holds a composable, which is called with this invocation's own scope.
            3 -> {
                (state.value as @Composable (Any?) -> Unit)(scope)
            }
            4 -> {
                val constraintsScope = scope as BoxWithConstraintsScope
                val maxHeight = constraintsScope.maxHeight
                // The State holds a fraction of the available height. For example, 0.25 with a
                // maxHeight of 800.dp animates toward 200.dp, and later changes animate from the
                // current height.
                val animatedHeight = animateDpAsState((state.value as Number).toFloat() * maxHeight)
                // The box is pinned to the bottom centre and spans the full width, so it grows
                // upward as the height rises.
                Box(
                    with(constraintsScope) { Modifier.align(Alignment.BottomCenter) }
                        .fillMaxWidth()
                        .height(animatedHeight.value)
                        .shadow(2.dp)
                        .background(Color.White, RoundedCornerShape(0.73.dp))
                )
            }
            else -> {
                val paddingValues = scope as PaddingValues
                // Padding is applied before fillMaxSize, so the content is centred within the area
                // inside the given padding.
                Box(
                    Modifier.padding(paddingValues).fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    ManageSubscriptionContent(state.value as ManageSubscriptionState)
                }
            }
        }
    }
}
