/*
 * Forwards the submitted email to the repository's newsletter subscription call.
 */
package newsletter

internal class SubscribeNewsletterJob(
    private val viewModel: NewsletterViewModel,
    private val email: String,
) {
    suspend operator fun invoke(): Unit =
        viewModel.newsletterRepository.subscribeToNewsletter(email)
}
