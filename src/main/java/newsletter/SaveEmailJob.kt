/*
 * Handles the save side of a signup: it opens the thanks dialog, stores the email, starts identity
 * tracking in its own coroutine and sends a newsletter analytics event tagged with the settings
 * context.
 */
package newsletter

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.email.SaveEmailAction
import analytics.NewsletterAction
import app.media.AnalyticsEvent
import app.media.Param

internal class SaveEmailJob(
    private val viewModel: NewsletterViewModel,
    private val email: String,
) {
    suspend operator fun invoke() {
        // The state is set before the save call, so the dialog stays shown even if saving throws.
        viewModel.mutableState.update {
            SecondaryVariant.INSTANCE
        }
        SaveEmailAction(viewModel.userEmailRepository, email).save()
        viewModel.viewModelScope.launch {
            TrackSubscriptionJob(viewModel, email).invoke()
        }
        viewModel.analyticsSender.track(AnalyticsEvent(NewsletterAction, listOf(Param("newsletter_context", "settings"))))
    }
}
