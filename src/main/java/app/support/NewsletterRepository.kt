package app.support

import app.coroutine.SuspendCall
import app.flags.RemoteConfigManager

/**
 * The newsletter sign-up (Dispatcher's newsletter-client and remote-config role, ServiceProvider
 * cases 19 and 22): the account server's credentials come from the remote config.
 */
class NewsletterRepository(
    private val newsLetterRepository: SuspendCall,
    private val appConfigLoader: RemoteConfigManager,
) {

    /** Subscribes the address with a fresh access token for the newsletter service. */
    suspend fun subscribeToNewsletter(email: String) {
        val config = appConfigLoader.getBedrockConfig()
        val token = newsLetterRepository.getAccessToken(config)
        newsLetterRepository.subscribe(config, "Bearer $token", email)
    }
}
