/*
 * Collects the view model's one-off events while the launching coroutine runs and passes each one
 * to ShowErrorToast. collectLatest cancels an unfinished handler when a newer event arrives.
 */
package app.profile2

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ProfileScreenEffect(
    private val viewModel: ProfileViewModel,
    private val onSuccess: () -> Unit,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        viewModel.eventChannel.collectLatest(ShowErrorToast(onSuccess = onSuccess, context = context))
    }
}
