/*
 * Wraps account calls in Result values: each public method builds a request object, passes its
 * invoke reference to the client provider's sendRequest, and returns success(Unit) when no
 * exception escapes. Exceptions are mapped with toAppException, except coroutine cancellation,
 * which is rethrown. After any failure the network monitor is asked whether a connection exists,
 * and if not, ErrorException(null) replaces the mapped error. The five methods differ only in the
 * request they send.
 */
package auth4

import app.billing2.AccountFetcher
import app.billing2.LinkedAccountFetch
import app.billing2.ProviderClientHolder
import app.billing2.SessionsLoad
import app.billing2.SignInCall
import app.billing2.SignInWithCredentials
import app.error.ErrorException
import app.util2.toAppException
import identity.RegisterUserInput
import kotlinx.coroutines.CancellationException
import app.flow4.NetworkMonitor

class AuthRepository(
    private val authService: ProviderClientHolder,
    private val networkMonitor: NetworkMonitor
) {
    /**
     * Sends LinkedAccountFetch with the given email and password; only success or failure comes
     * back, no value.
     */
    suspend fun signIn(email: String, password: String): Result<Unit> {
        val result = try {
            authService.clientProvider.sendRequest(LinkedAccountFetch(email, password)::invoke)
            Result.success(Unit)
        } catch (e: CancellationException) {
            // CancellationException must be caught before Throwable and rethrown, or a cancelled
            // caller would get a failure Result and keep running.
            throw e
        } catch (e: Throwable) {
            // Any other exception, Errors included, is converted with toAppException and returned
            // rather than thrown.
            Result.failure(e.toAppException())
        }
        // Failures while offline are reported as network errors.
        val failure = result.exceptionOrNull()
        return if (failure != null) {
            // Connectivity is checked only after the call fails. When offline, the mapped error is
            // dropped and ErrorException(null) is returned instead.
            Result.failure(if (!networkMonitor.isNetworkAvailable()) ErrorException(null) else failure)
        } else {
            result
        }
    }

    /**
     * Same flow as signIn, sending SignInWithCredentials with the email and password.
     */
    suspend fun signUp(email: String, password: String): Result<Unit> {
        val result = try {
            authService.clientProvider.sendRequest(SignInWithCredentials(email, password)::invoke)
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e.toAppException())
        }
        // Failures while offline are reported as network errors.
        val failure = result.exceptionOrNull()
        return if (failure != null) {
            // The network check runs outside the try, so if it throws, that exception leaves the
            // method uncaught.
            Result.failure(if (!networkMonitor.isNetworkAvailable()) ErrorException(null) else failure)
        } else {
            result
        }
    }

    /**
     * Takes only the email and sends a SignInCall built from it; the offline rule still applies.
     */
    suspend fun requestPasswordReset(email: String): Result<Unit> {
        val result = try {
            authService.clientProvider.sendRequest(SignInCall(email)::invoke)
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e.toAppException())
        }
        // Failures while offline are reported as network errors.
        val failure = result.exceptionOrNull()
        return if (failure != null) {
            Result.failure(if (!networkMonitor.isNetworkAvailable()) ErrorException(null) else failure)
        } else {
            result
        }
    }

    /**
     * Sends a SessionsLoad with no input; offline failures become ErrorException(null) as in the
     * other methods.
     */
    suspend fun refreshSession(): Result<Unit> {
        val result = try {
            authService.clientProvider.sendRequest(SessionsLoad()::invoke)
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e.toAppException())
        }
        // Failures while offline are reported as network errors.
        val failure = result.exceptionOrNull()
        return if (failure != null) {
            Result.failure(if (!networkMonitor.isNetworkAvailable()) ErrorException(null) else failure)
        } else {
            result
        }
    }

    /**
     * Sends AccountFetcher wrapping the RegisterUserInput unchanged.
     */
    suspend fun sendRequest(request: RegisterUserInput): Result<Unit> {
        val result = try {
            authService.clientProvider.sendRequest(AccountFetcher(request)::invoke)
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e.toAppException())
        }
        // Failures while offline are reported as network errors.
        val failure = result.exceptionOrNull()
        return if (failure != null) {
            Result.failure(if (!networkMonitor.isNetworkAvailable()) ErrorException(null) else failure)
        } else {
            result
        }
    }
}
