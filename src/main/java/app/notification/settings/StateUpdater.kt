/*
 * A single function object whose behaviour depends on the variant fixed at construction. Each call
 * casts the argument to the type that variant expects and stores it, or a value built from it, in
 * the shared state. An argument of the wrong type throws ClassCastException.
 */
package app.notification.settings

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Dp
import androidx.mediarouter.app.MediaRouteButton
import coil.compose.AsyncImagePainter
import com.google.android.gms.cast.framework.CastButtonFactory

// Callback that writes its argument (or a value derived from it) into the state; the variant picks the argument type.
class StateUpdater(
    val state: MutableState<Any?>,
    val variant: Int
) : (Any?) -> Any? {

    /**
     * Only variant 1 returns something other than Unit; it returns the new button it also stores.
     */
    override fun invoke(value: Any?): Any? {
        when (variant) {
            0 -> {
                state.value = value as String
            }
            1 -> {
                val context = value as Context
                val button = MediaRouteButton(context, null)
                CastButtonFactory.setUpMediaRouteButton(context, button)
                // With alpha 0 the button draws nothing but can still receive clicks and focus.
                button.alpha = 0f
                button.isClickable = true
                button.isFocusable = true
                state.value = button
                return button
            }
            2 -> {
                state.value = value as TextLayoutResult
            }
            3 -> {
                state.value = value as Boolean
            }
            4 -> {
                state.value = value as Boolean
            }
            5 -> {
                state.value = value as View
            }
            6 -> {
                val factor = value as Float
                // This scales the Dp already held in the state, so the state must hold a Dp
                // beforehand; for example, 16.dp with factor 1.5 becomes 24.dp.
                state.value = Dp((state.value as Dp).value * factor)
            }
            else -> {
                // The argument is only type-checked, and the state always becomes
                // ContentScale.Fit.
                value as AsyncImagePainter.State
                state.value = ContentScale.Fit
            }
        }
        return Unit
    }
}
