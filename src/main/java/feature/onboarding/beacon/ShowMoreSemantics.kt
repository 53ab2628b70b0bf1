/*
 * Dispatches on kind to one of five unrelated actions, and reads flag and payload differently for
 * each: expand or collapse semantics, output pattern building, two effect setups that each return
 * an EffectDisposer, and picking a video id by index.
 */
package feature.onboarding.beacon

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collapse
import androidx.compose.ui.semantics.expand
import app.callback.StateCallback
import app.callback.StateListener
import app.effect.CallbackHolder
import app.effect.EffectController
import app.effect.EffectDisposer
import app.effect.scope.EffectScope
import app.model.video.Video2
import app.render.OutputMode
import app.render.OutputRules
import app.render.PatternScope
import app.render.SeparatorBlock
import app.util4.appendChar

internal class ShowMoreSemantics(private val kind: Int,
  private val flag: Boolean,
  private val payload: Any): Function1<Any?, Any> {

  override operator fun invoke(p1: Any?): Any {
    when (kind) {
      0 -> {
        val `$this$semantics` = p1 as SemanticsPropertyReceiver
        val onRetryClick = payload as Function1<Boolean, Unit>
        // When flag is true, the collapse action is exposed and reports false to the callback;
        // otherwise expand is exposed and reports true. Both actions return true to mark the
        // action as handled.
        if (flag) {
          `$this$semantics`.collapse(action = {
            onRetryClick.invoke(false)
            true
          })
        } else {
          `$this$semantics`.expand(action = {
            onRetryClick.invoke(true)
            true
          })
        }
        return Unit
      }

      1 -> {
        val pattern = p1 as PatternScope
        if (flag) {
          pattern.appendChar(':')
        }
        pattern.appendField()
        val escapeChar = SeparatorBlock(flag, 0)
        OutputRules.applyMode(pattern, payload as OutputMode,
            escapeChar)
        return Unit
      }

      2 -> {
        val scope = p1 as EffectScope
        val holder = payload as CallbackHolder
        val callback = holder.first as StateCallback
        callback.setActive(flag)
        (holder.second as StateListener).onActiveChanged(flag)
        return EffectDisposer(scope, holder, 0)
      }

      3 -> {
        val scope = p1 as EffectScope
        val controller = payload as EffectController
        controller.setActive(flag)
        return EffectDisposer(scope, controller, 1)
      }
      else -> {
        val index = p1 as Int
        val videos = payload as List<Video2>
        val size = videos.size
        // With flag set the index wraps, so index 7 over 3 videos picks videos[1], and an empty
        // list then divides by zero. Without flag, the index must already be in range.
        return videos[if (flag) (index % size) else index].id
      }
    }
  }
}
