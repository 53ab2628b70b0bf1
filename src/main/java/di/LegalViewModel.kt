/*
 * Holds the legal section's state and builds its list of link and consent entries. The state flow
 * loads each time it gains a collector, so coming back to the screen rebuilds the list.
 * onClickPrivacyChoices sets a flag before opening the consent preference screen, and the next
 * load clears that flag and applies consent before building the list. The result of the consent
 * check decides which consent entry is shown.
 */
package di

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.messaging.SessionHolder
import app.consent7.TypedHolder
import consent.ConsentChecker
import app.settings.items.BoldTypefaceLoader
import app.settings.items.OpenInCustomTab
import app.settings.items.SettingsItemData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import app.consent.ConsentHelper
import com.eltevio.android.R
import com.eltevio.android.dependencies.onetrust.OneTrustActivity

class LegalViewModel(
    val preferences: ConsentHelper,
    val notifications: SessionHolder,
    val configProvider: TypedHolder,
    val consentChecker: ConsentChecker,
) : ViewModel() {

    /**
     * Starts as loading; only loadLegalState replaces it.
     */
    private val mutableState = MutableStateFlow<LegalState>(LegalStateLoading)
    /**
     * WhileSubscribed() with no timeout stops the upstream as soon as the last collector leaves.
     * The next collector then runs onStart again and reloads the list.
     */
    val state: StateFlow<LegalState> = mutableState
        .onStart { loadLegalState() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), LegalStateLoading)

    /**
     * Set by onClickPrivacyChoices and cleared by the next load, so applyConsent runs at most once
     * per click.
     */
    private var refreshPending = false

    // The next load waits for the pending update before building the list
    fun onClickPrivacyChoices() {
        refreshPending = true
        // The consent SDK's preference center; its choice is applied when the list loads again on return.
        val context = preferences.context
        // FLAG_ACTIVITY_NEW_TASK allows startActivity to be called from a context that is not an
        // Activity.
        context.startActivity(Intent(context, OneTrustActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("SCREEN_TYPE", "TYPE_PREFERENCE")
        })
    }

    suspend fun loadLegalState() {
        // The consent check runs before any pending consent is applied.
        val shouldAskConsent = consentChecker.check()
        if (refreshPending) {
            refreshPending = false
            notifications.applyConsent()
        }
        // A null result leaves every link as an empty string.
        val info = configProvider.appLinks()
        val list = arrayListOf(
            SettingsItemData(
                titleTextId = R.string.settings_legal_ad_choices,
                action = OpenInCustomTab(
                    link = info?.adChoices ?: "",
                )
            ),
            SettingsItemData(
                titleTextId = R.string.settings_legal_privacy_policy,
                action = OpenInCustomTab(
                    link = info?.privacyPolicies ?: ""
                )
            ),
            SettingsItemData(
                titleTextId = R.string.settings_legal_ca_notice,
                action = OpenInCustomTab(
                    link = info?.caNotice ?: ""
                )
            ),
            SettingsItemData(
                titleTextId = R.string.settings_legal_term_of_service,
                action = OpenInCustomTab(
                    link = info?.termOfService ?: ""
                )
            ),
            SettingsItemData(
                titleTextId = R.string.settings_legal_nielsen,
                action = OpenInCustomTab(
                    link = info?.nielsenMeasurement ?: ""
                )
            )
        )
        // The base order is ad choices, privacy policy, CA notice, terms, Nielsen. Inserting at
        // index 2 puts privacy choices right after the privacy policy: ad choices, privacy policy,
        // privacy choices, CA notice, terms, Nielsen.
        if (shouldAskConsent) {
            list.add(2, SettingsItemData(
                titleTextId = R.string.settings_legal_privacy_choices,
                action = BoldTypefaceLoader.INSTANCE
            ))
        } else {
            // Otherwise, inserting at index 3 puts the cookie notice after the CA notice: ad
            // choices, privacy policy, CA notice, cookie notice, terms, Nielsen.
            list.add(3, SettingsItemData(
                titleTextId = R.string.settings_legal_cookie_notice,
                action = OpenInCustomTab(
                    link = info?.cookieNotice ?: ""
                )
            ))
        }
        // Replaces the whole state, so the first update moves the UI out of loading.
        mutableState.update {
            LegalStateData(
                items = list
            )
        }
    }
}
