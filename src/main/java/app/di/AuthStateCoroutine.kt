/*
 * Reads the authentication repository's state from the activity and returns it after passing it
 * through g0_2 and then p_2.r.
 */
package app.di

import com.eltevio.android.MainActivity
import kotlinx.coroutines.CoroutineScope
import yo.g0_2
import yo.p_2

class AuthStateCoroutine(
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val talreBexAuthRepository = activity.talreBexAuthRepository
        val state = talreBexAuthRepository.state
        return p_2.r(g0_2(state))
    }
}
