/*
 * Wraps one of two callbacks as a no-argument function, chosen by kind. Kind 0 calls a
 * four-argument string callback, and any other kind launches live TV playback in the view model's
 * scope.
 */
package feature.onboarding.beacon

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.livetv.player.LiveTvPlayerViewModel
import app.livetv.player.PlayLiveTvCoroutine
import kotlinx.coroutines.launch

internal class CallbackLambda(private val kind: Int,
  private val tag: String,
  private val callback: Any,
  private val primary: Any? = null,
  private val secondary: Any? = null,
  private val extra: Any? = null): Function0<Unit> {

  override operator fun invoke(): Unit {
    when (kind) {
      0 -> {
        val onRetryClick = callback as Function4<String, String, String, String, Unit>
        onRetryClick.invoke(tag, primary as String, secondary as String, extra as String)
      }
      else -> {
        // The Boolean state is read at call time, so the value current at invocation is passed on.
        val isChecked = (extra as State<Boolean>).value
        val viewModel = callback as LiveTvPlayerViewModel
        val context = primary as Context
        viewModel.viewModelScope.launch(block = PlayLiveTvCoroutine(tag, viewModel, context,
            secondary as Activity, isChecked))
      }
    }
  }
}
