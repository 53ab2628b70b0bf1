/*
 * Runs one of four small receiver actions picked by kind, passing the stored first and second
 * integers into each. Kind 0 sets semantics collection info, kinds 1 and 2 pass both integers and
 * a text field buffer to e and f, and any other kind configures a float keyframes animation.
 */
package app.compose.util

import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.text.input.TextFieldBuffer
import androidx.compose.foundation.text.input.internal.e
import androidx.compose.foundation.text.input.internal.f
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collectionInfo

@Suppress("UNCHECKED_CAST")
class ComposeLambda(
    val first: Int,
    val second: Int,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(receiver: Any?): Any? = when (kind) {
        0 -> {
            (receiver as SemanticsPropertyReceiver).collectionInfo = CollectionInfo(first, second)
            Unit
        }

        1 -> e(first, second, receiver as TextFieldBuffer)
        2 -> f(first, second, receiver as TextFieldBuffer)

        else -> {
            val config = receiver as KeyframesSpec.KeyframesSpecConfig<Float>
            // The total duration is first plus second milliseconds. For example, with first 300
            // and second 200, the value rises linearly from 0f to 1f over the first 300 ms, and
            // the last 200 ms follow that keyframe.
            config.durationMillis = second + first
            with(config) {
                0f at 0 using LinearEasing
                1f at first
            }
            Unit
        }
    }
}
