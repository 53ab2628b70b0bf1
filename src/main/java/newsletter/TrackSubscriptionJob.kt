package newsletter

internal class TrackSubscriptionJob(
    private val viewModel: NewsletterViewModel,
    private val email: String,
) {
    /**
     * This only runs after saveUserEmail returns inside SaveEmailJob.
     */
    suspend operator fun invoke(): Unit =
        viewModel.mParticleManager.establishInitialIdentity(email)
}
