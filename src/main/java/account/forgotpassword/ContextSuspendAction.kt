/*
 * Collects the view model's events inside invoke, showing ErrorHandler's message for each
 * ShowError through ContextUtils.makeText and ignoring every other event.
 */
package account.forgotpassword

import android.content.Context
import concurrency.TaskScope
import flow.collectEach

class ContextSuspendAction(
  private val viewModel: ForgotPasswordViewModel,
  private val context: Context,
) : suspend (TaskScope) -> Unit {
  override suspend fun invoke(scope: TaskScope) {
    viewModel.events.collectEach { event ->
      when (event) {
        is ShowError -> ContextUtils.makeText(
          context, ErrorHandler.getMessage(event.error), 1
        ).show()

        else -> Unit
      }
    }
  }
}
