/*
 * Asks the activity's authentication repository to refresh, passing false as its only argument,
 * and suspends until that call returns.
 */
package app.di

import com.eltevio.android.MainActivity
import kotlinx.coroutines.CoroutineScope

class TalreBexRefreshCoroutine(
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val talreBexAuthRepository = activity.talreBexAuthRepository
        talreBexAuthRepository.refresh(false)
    }
}
