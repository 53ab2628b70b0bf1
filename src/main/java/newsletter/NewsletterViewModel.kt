/*
 * Holds the dialog state for the newsletter section and turns user actions into work. A subscribe
 * starts jobs that write back into mutableState, and the other actions open the newsletters link
 * or close the dialog.
 */
package newsletter

import analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import app.email.EmailStore
import app.identity2.IdentityManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.links.AppLinksLoader
import androidx.lifecycle.SavedStateHandle
import app.support.NewsletterRepository

/**
 * The repositories, identity manager and tracker are internal so the job classes in this module
 * can reach them through the view model.
 */
@HiltViewModel
class NewsletterViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    internal val newsletterRepository: NewsletterRepository,
    internal val userEmailRepository: EmailStore,
    internal val mParticleManager: IdentityManager,
    internal val analyticsSender: AnalyticsTracker,
    private val appLinkRepository: AppLinksLoader,
    private val ioScope: CoroutineScope,
) : ViewModel() {

    /**
     * The state starts as PrimaryVariant. SecondaryVariant means the thanks dialog is open.
     */
    internal val mutableState =
        MutableStateFlow<Variant>(
            PrimaryVariant.INSTANCE
        )
    val state: StateFlow<Variant> = mutableState

    /**
     * Each job runs in its own coroutine in viewModelScope, so the subscription request does not
     * wait for the email save and no order between them is kept.
     */
    fun subscribeToNewsletter(email: String) {
        viewModelScope.launch {
            SaveEmailJob(this@NewsletterViewModel, email).invoke()
        }
        viewModelScope.launch {
            SubscribeNewsletterJob(this@NewsletterViewModel, email).invoke()
        }
    }

    fun openAllNewsletters(context: Context) {
        // If loadAppLinks returns null, nothing opens. Otherwise the link string is parsed and
        // handed to whichever activity handles ACTION_VIEW.
        appLinkRepository.loadAppLinks()?.let { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.eltevioNewsLetters))) }
    }

    fun dismissThanksDialog() {
        mutableState.value = PrimaryVariant.INSTANCE
    }
}
