/*
 * Wraps user and profile lookups into Result values, turning thrown errors into failures while
 * letting cancellation propagate.
 */
package user

import app.billing2.RateClientHolder
import app.billing2.Repository
import app.flow4.NetworkMonitor
import app.error.ErrorException
import java.util.concurrent.CancellationException

/**
 * Datasource for user and profile operations.
 */
class UserDataSource(
    private val userAdapter: Repository,
    private val profileAdapter: RateClientHolder,
    private val networkMonitor: NetworkMonitor
) {
    suspend fun fetchUser() = try {
        Result.success(userAdapter.getUser())
    } catch (ce: CancellationException) {
        throw ce
    } catch (e: Throwable) {
        Result.failure(e)
    }

    suspend fun fetchProfile(token: String) = run {
        val result = try {
            Result.success(profileAdapter.getProfile(token))
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Throwable) {
            Result.failure(e)
        }
        val error = result.exceptionOrNull()
        // The network monitor is only consulted after a failure, so a successful profile is never
        // checked for connectivity.
        if (error != null) {
            // A failure while offline is reported as a dedicated error
            Result.failure(if (!networkMonitor.isNetworkAvailable()) ErrorException(null) else error)
        } else {
            result
        }
    }
}
