package app.ui.dispatch

import androidx.lifecycle.viewModelScope
import app.tvprovider.TvProviderRecord
import auth.TveAuthSaveJob
import com.talrebex.vlauthentication.VLAuthentication
import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * The auth SDK's error callbacks of a TV-provider sign-in (kind 1: the sign-in's error, 2: the
 * pre-authorization's): the attempt is over, so the sign-in flag is cleared.
 */
internal class ViewModelCallback(private val owner: SellaLixViewModel, private val kind: Int) : (String) -> Unit {
    override fun invoke(message: String) {
        AppLogger.d(if (kind == 1) "TV provider sign-in failed: $message" else "TV provider pre-authorization failed: $message")
        owner.talreBexAuthRepository.setSignedIn(false)
    }
}

/**
 * The auth SDK's showAdobeV2WebView: the provider's sign-in page is at the url given. Providers
 * listed for the custom tab open it there ([onFailure]); any other provider goes to [onComplete]
 * with the page as its authUrl, for the app's web view.
 */
internal class ProviderResultCallback(
    private val provider: TvProviderRecord,
    private val onFailure: (Any?) -> Unit,
    private val onComplete: (Any?) -> Unit,
    private val kind: Int,
) : (String?) -> Unit {
    override fun invoke(url: String?) {
        if (url == null) return
        if (VLAuthentication.getMvpdListForCustomTab().any { it.equals(provider.id, ignoreCase = true) }) {
            onFailure(url)
        } else {
            onComplete(provider.copy(authUrl = url))
        }
    }
}

/**
 * The auth SDK's onTveLoginSuccess: a signed-in provider's session is stored (id, name, logos, the
 * provider token and user id, and the token itself) and [onDismiss] closes the sign-in; a failed one clears the flag.
 */
internal class ProviderErrorCallback(
    private val owner: SellaLixViewModel,
    private val provider: TvProviderRecord,
    private val onDismiss: () -> Unit,
    private val kind: Int,
) : (Boolean, SignInTokenResponse?) -> Unit {
    override fun invoke(success: Boolean, response: SignInTokenResponse?) {
        if (!success) {
            owner.talreBexAuthRepository.setSignedIn(false)
            return
        }
        owner.viewModelScope.launch {
            val token = response?.tveMetaData?.tveAuthToken ?: response?.authorizationToken
            owner.talreBexAuthRepository.saveSession(
                provider.id,
                provider.displayName,
                provider.darkLogoUrl ?: provider.logoUrl,
                provider.logoUrl,
                token,
                response?.tveMetaData?.mvpdUserId ?: response?.userId,
            )
            // The provider's token is kept, which marks the viewer as signed in to it.
            token?.let { TveAuthSaveJob(owner.authClient, it).run() }
            onDismiss()
        }
    }
}
