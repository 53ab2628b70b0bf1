package app.auth2

import app.billing2.SessionClientHolder
import app.model.Message2
import app.util2.toAppException
import java.util.concurrent.CancellationException

/**
 * Repository for Bedrock password-based authentication.
 */
class BedrockPasswordRepository(
    val bedrockPasswordAdapter: SessionClientHolder,
) {

    /**
     * Fetches the user profile for the given email through the Bedrock password adapter.
     * @param email User email address
     * @return Result containing the UserProfile, or the failure converted to an AppException
     */
    suspend fun authenticate(
        email: String
    ): Result<Message2> {
        try {
            val userProfile = bedrockPasswordAdapter.fetchUserProfile(email)

            return Result.success(userProfile)
        } catch (e: CancellationException) {
            // Rethrow coroutine cancellation so the caller is cancelled rather than getting it
            // back as a failed Result through the Throwable catch below.
            throw e
        } catch (e: Throwable) {
            return Result.failure(e.toAppException())
        }
    }
}
