/*
 * Identifies the user by email; SaveEmailJob ignores the returned Boolean.
 */
package newsletter

internal class TrackSubscriptionJob(
    private val viewModel: NewsletterViewModel,
    private val email: String,
) {
    suspend operator fun invoke(): Boolean =
        viewModel.mParticleManager.identifyWithEmail(email)
}
