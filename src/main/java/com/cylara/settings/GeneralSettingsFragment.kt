/*
 * Builds the general settings screen from preference XML and wires each row to an action: web
 * pages, email and share intents, the consent preference center, debug sub-screens, a feed tier
 * picker and profile sign-in. findPreferences inflates the XML and stores every row in a nullable
 * field, and setupClicks attaches listeners through those fields. setupClicks therefore has to run
 * after findPreferences; otherwise every ?. call silently does nothing. On each resume,
 * updateProfileView checks the user-login flag. When the flag is on, it starts collecting
 * ProfileViewModel.authState, which toggles the profile rows and records identity state for
 * analytics. Sign-in flows started by NBCProfileActionEvent return through authAction, which
 * updates the same rows.
 */
package com.cylara.settings

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import com.cylara.R
import com.cylara.activities.MainActivity
import com.cylara.activities.SettingsActivity
import com.cylara.analytics.AnalyticsAction
import com.cylara.analytics.AnalyticsGlobalData
import com.cylara.analytics.AnalyticsGlobalDataKey
import com.cylara.analytics.EventTrackerUtil
import com.cylara.analytics.IdentityAuthenticationState
import com.cylara.analytics.MParticleGlobalData
import com.cylara.analytics.NielsenActivity
import com.cylara.analytics.OneTrustComponent
import com.cylara.analytics.PageType
import com.cylara.featureflags.ConfigManager
import com.cylara.features.Features
import com.cylara.fragments.NBCFragment
import com.cylara.identity.android.activity.IdentityWebActivity
import com.cylara.identity.android.integration.IdentityArgs
import com.cylara.identity.android.integration.IdentityContract
import com.cylara.identity.android.integration.IdentityResult
import com.cylara.identity.coordinators.UserProfileResult
import com.cylara.identity.model.IdentityFlow
import com.cylara.identity.viewmodels.ProfileViewModel
import com.cylara.injection.AppModule
import com.cylara.instrumentation.NBCLog
import com.cylara.instrumentation.logAndGetFeatureValue
import com.cylara.model.api.BaseApiManager
import com.cylara.model.structures.Config
import com.cylara.preferences.NBCProfilePreferences
import com.cylara.utils.ActivityStarter
import com.cylara.utils.DeviceInfoUtils
import com.cylara.utils.UriHelper
import com.cylara.utils.WebViewUtils
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Job

open class GeneralSettingsFragment : SettingsFragment() {

    /**
     * Each reference stays null until findPreferences looks it up, and stays null if its key is
     * absent from the inflated XML, for example debug rows when the debug XML was not added. Every
     * use goes through ?., so the matching setup just becomes a no-op.
     */
    private var sendFeedback: Preference? = null
    private var shareApp: Preference? = null
    private var openSourceLicense: Preference? = null
    private var launchDebug: Preference? = null
    private var featureFlags: Preference? = null
    private var privacy: Preference? = null
    private var doNotSell: Preference? = null
    private var adChoices: Preference? = null
    private var caNotice: Preference? = null
    private var termsOfService: Preference? = null
    private var about: Preference? = null
    private var nielsen: Preference? = null
    private var version: Preference? = null
    private var build: Preference? = null
    private var brand: Preference? = null
    private var platform: Preference? = null
    private var testUrl: EditTextPreference? = null
    private var crashTest: Preference? = null
    private var feedTier: Preference? = null
    private var fontScale: Preference? = null
    private var nbcProfile: NBCProfilePreferences? = null
    private var manageProfile: Preference? = null
    private var emaiPreferences: Preference? = null
    private var logout: Preference? = null
    private var newsletterCategory: PreferenceCategory? = null
    private var profileCategory: PreferenceCategory? = null
    private var profileViewModel: ProfileViewModel? = null
    /**
     * Set in onEventMainThread just before launching an identity flow, so authAction can tell
     * results of flows started from this screen apart from others.
     */
    private var selectedIdentityFlow: IdentityFlow? = null
    /**
     * Kept so setupAuthListener does not start a second collector while one is still active, since
     * it is called on every resume.
     */
    private var authJob: Job? = null

    /**
     * The URL fields below read this config once, when the fragment is constructed. A later config
     * reload, such as the one after a tier change, does not alter them for this instance.
     */
    private val config = AppModule.modelStore.appConfig

    /**
     * Tap counters for the hidden debug toggle. They are reset only after both have passed four in
     * toggleDebugPref.
     */
    private var versionClicks = 0
    private var buildClicks = 0

    private val privacyParameter: String = AppModule.context.getString(R.string.config_privacy_url_parameter)
    /**
     * Each URL takes the configured value and falls back to the hard-coded one only when the
     * config field is null.
     */
    private val tosUrl = config.tosUrl ?: "https://www.publisher.example/terms"
    private val privacyUrl = config.privacyPolicyUrl ?: "https://www.publisher.example/privacy?intake=$privacyParameter"
    private val adChoicesUrl = config.adChoicesUrl
            ?: "https://www.publisher.example/privacy/cookies#accordionheader2"
    private val caNoticeUrl = config.caNotice
            ?: "https://www.publisher.example/privacy/california-consumer-privacy-act?intake=$privacyParameter"
    private val settingsClass: Class<SettingsActivity> = SettingsActivity::class.java

    private val aboutUrl = config.aboutUrl ?: AppModule.context.getString(R.string.config_about_url)
    private val manageProfileUrl: String = config.manageProfileUrl ?: "https://stage-www.broadcaster.example/my-account?brand=sample-brand"
    private val emailPreferencesUrl: String = config.emailPreferencesUrl ?: "https://stage-www.broadcaster.example/email-preferences?brand=sample-brand"

    /**
     * Registered as a property initializer because AndroidX requires result launchers to be
     * registered before the fragment reaches CREATED. Moving this into a click handler would
     * throw.
     */
    private val authAction = registerForActivityResult(IdentityContract()) { result ->
            when(result) {
                is IdentityResult.Authenticated -> {
                    //Only setup sign-in states when an identity flow was started from here
                    if (selectedIdentityFlow != null) {
                        // An Authenticated result shows the signed-in rows only for flows launched
                        // here. A newly created account additionally routes the main activity to
                        // the home page query.
                        setupProfileVisibility(true)
                        //If we are registering a NEW account we immediately navigate home
                        if (selectedIdentityFlow == IdentityFlow.CREATE_ACCOUNT) {
                            AppModule.eventBus.post(MainActivity.RouteToHomeOrFrontFragmentEvent(BaseApiManager.HOME_PAGE_QUERY))
                        }
                    }
                }
                is IdentityResult.Unauthenticated -> {
                    // Unauthenticated hides the signed-in rows whether or not a flow was started
                    // from this screen. Any other result type is ignored.
                    setupProfileVisibility(false)
                }
                else -> {}
            }
        }

    //MARK:- General Setup

    fun saveIdentityState(identityAuthState: IdentityAuthenticationState) {
        // Stores the enum's value under IDENTITY_AUTH in the shared analytics data. It is called
        // by the auth collector and by the logout confirmation.
        AnalyticsGlobalData.setValue(
            AnalyticsGlobalDataKey.IDENTITY_AUTH,
            identityAuthState.value
        )
    }

    private fun setupAboutClick() {
        about?.setOnPreferenceClickListener {
            activity?.let {
                // The about URL may gain extra parameters when UriHelper decides it should render
                // internally; see getInternallyRenderedUrl.
                val uri = Uri.parse(getInternallyRenderedUrl(aboutUrl))
                ActivityStarter.startBrowser(it, uri)
                AppModule.eventTracker.trackPage(
                    PageType.TAB, "settings", "webview"
                )
            }
            // Returning true marks the click as handled, so the preference framework takes no
            // default action.
            true
        }
    }

    private fun setupAuthListener() {
        //Get our profile auth state
        if (authJob?.isActive == true) return
        // launchWhenCreated suspends collection while the lifecycle is below CREATED, and the job
        // is cancelled with the fragment's lifecycle. If profileViewModel is null, collect is
        // skipped and the job completes at once, so a later resume can start a new one.
        authJob = lifecycleScope.launchWhenCreated {
            profileViewModel?.authState?.collect { userProfileResult ->
                when(userProfileResult) {
                    is UserProfileResult.Authenticated -> {
                        setupProfileVisibility(true)
                        saveIdentityState(IdentityAuthenticationState.AUTHENTICATED)
                    }
                    is UserProfileResult.Loading -> {
                        NBCLog.d("GeneralSettingsFragment", "Auth status: Loading")
                    }
                    is UserProfileResult.Unauthenticated -> {
                        setupProfileVisibility(false)
                        saveIdentityState(IdentityAuthenticationState.UNAUTHENTICATED)
                    }
                    is UserProfileResult.Error -> {
                        //TODO: Could set the UI to an error state if needed
                        NBCLog.d("GeneralSettingsFragment", "Auth status: Error")
                        // An error is recorded as unauthenticated for analytics, but row
                        // visibility is left unchanged.
                        saveIdentityState(IdentityAuthenticationState.UNAUTHENTICATED)
                    }
                }
            }
        }
    }

    private fun setupCrashClick() {
        // Deliberately throws from the click listener to crash the app. The message carries the
        // local time in a month-day-year, hours-minutes-seconds and zone format.
        crashTest?.setOnPreferenceClickListener {
            val now: LocalDateTime = LocalDateTime.now()
            val zoneId = ZoneId.systemDefault()
            val pattern = "MMM dd, yyyy HH:mm:ss z"
            val formatter = DateTimeFormatter.ofPattern(pattern)
            val s: String = now.atZone(zoneId).format(formatter)
            throw RuntimeException("Debug initiated exception: $s")
        }
    }

    /**
     * No click listener is set here. Assigning the preference's intent lets the preference
     * framework open SettingsActivity when the row is tapped. The type is passed as the
     * SettingType ordinal, so reordering that enum changes which screen opens.
     */
    private fun setupDebugClick() {
        launchDebug?.apply {
            activity?.let {
                val bundle = Bundle()
                bundle.putInt("settingType", SettingType.DEBUG_SETTINGS.ordinal)
                intent = ActivityStarter.getNewActivityIntent(it, settingsClass, bundle)
            }
        }
    }

    private fun setupDoNotSellClick() {
        // Location is read once at setup. It only chooses the icon, and the click action is the
        // same everywhere.
        val isUserInUS = OneTrustComponent.isUserInUS()

        doNotSell?.setOnPreferenceClickListener {
            //launch the preference center
            OneTrustComponent.showPreferenceCenter(
                requireActivity()
            )
            true
        }

        //Set icon drawable based on location
        if (isUserInUS) {
            doNotSell?.icon = ContextCompat.getDrawable(requireContext(), R.drawable.icon_ad_choices)
        } else {
            // Outside the US, an existing icon drawable is made invisible rather than removed. If
            // the row has no icon, nothing happens.
            doNotSell?.icon?.setVisible(false, true)
        }
    }

    private fun setupEmailPreferences() {
        emaiPreferences?.setOnPreferenceClickListener {
            activity?.let {
                startActivity(IdentityWebActivity.buildNavIntent(it, emailPreferencesUrl))
            }
            true
        }
    }

    private fun setupFeatureClick() {
        featureFlags?.apply {
            activity?.let {
                val bundle = Bundle()
                bundle.putInt("settingType", SettingType.FEATURE_SETTINGS.ordinal)
                intent = ActivityStarter.getNewActivityIntent(it, settingsClass, bundle)
            }
        }
    }

    private fun setupFeedTier() {
        // The summary shows the current tier code, and showTierDialog keeps it in sync when the
        // tier changes.
        feedTier?.summary = AppModule.modelStore.appConfig.currentTier.value

        feedTier?.setOnPreferenceClickListener {
            this.showTierDialog()
            true
        }
    }

    private fun setupFeedbackClick() {
        sendFeedback?.setOnPreferenceClickListener {
            activity?.let {
                val feedbackEmail = AppModule.modelStore.appConfig.feedbackEmail
                ActivityStarter.startFeedbackEmailIntent(it, feedbackEmail)
            }
            true
        }
    }


    private fun setupFontScale() {
        // Shows the system font scale as a float string, for example 1.0 or 1.15.
        fontScale?.summary = resources.configuration.fontScale.toString()
    }

    private fun setupInfo() {
        version?.summary = DeviceInfoUtils.getVersionName()
        build?.summary = DeviceInfoUtils.getVersionCode()
        // Brand and platform get fixed summaries but are hidden from the user.
        brand?.summary = "newsbrand"
        brand?.isVisible = false
        platform?.summary = "notamazon"
        platform?.isVisible = false

        brand?.setOnPreferenceClickListener {
            // no action on brand click yet
            activity
            false
        }

        // Each tap counts toward the debug toggle. Returning false leaves the click unconsumed.
        version?.setOnPreferenceClickListener {
            versionClicks++
            toggleDebugPref()
            false
        }

        build?.setOnPreferenceClickListener {
            buildClicks++
            toggleDebugPref()
            false
        }
    }

    private fun setupLogout() {
        logout?.setOnPreferenceClickListener {
            showLogoutAlert()
            true
        }
    }

    private fun setupManageProfile() {
        manageProfile?.setOnPreferenceClickListener {
            activity?.let {
                startActivity(IdentityWebActivity.buildNavIntent(it, manageProfileUrl))
            }
            true
        }
    }

    private fun setupNielsenClick() {
        nielsen?.setOnPreferenceClickListener {
            if (WebViewUtils.isPackageInstalled(true)) {
                startActivity(Intent(context, NielsenActivity::class.java))
                AppModule.eventTracker.trackPage(
                    PageType.TAB, "settings", "webview"
                )
            }
            true
        }
    }

    private fun setupOpenSourceLicense() {
        openSourceLicense?.setOnPreferenceClickListener {
            activity?.let { ActivityStarter.setupOpenSourceLicence(it) }
            true
        }
    }

    private fun setupPrivacy() {
        doNotSell?.title = OneTrustComponent.getCookieSettingText(requireContext())
    }

    fun setupProfileVisibility(loggedIn: Boolean) {
        // The sign-in row is shown only when logged out, and manage profile, email preferences and
        // logout are shown only when logged in.
        nbcProfile?.isVisible = !loggedIn
        manageProfile?.isVisible = loggedIn
        emaiPreferences?.isVisible = loggedIn
        logout?.isVisible = loggedIn
    }

    private fun setupShareAppClick() {
        shareApp?.setOnPreferenceClickListener {
            activity?.let {
                ActivityStarter.startShareAppEmailIntent(it)
            }
            true
        }
    }

    private fun setupTestUrlClick() {
        // Entering a value trims it and starts MainActivity with it as "id", flagged as an
        // internal intent. Returning false rejects the change, so the typed text is never
        // persisted to preferences.
        testUrl?.setOnPreferenceChangeListener { _, newValue ->
            val id = (newValue as String).trim()
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putBoolean("internal_intent", true)
            ActivityStarter.startMainActivity(AppModule.context.applicationContext, bundle)
            false
        }
    }

    private fun showLogoutAlert() {
        val alertDialogBuilder = AlertDialog.Builder(activity)
        alertDialogBuilder.setMessage(getString(R.string.logout_message))
            .setNegativeButton(getString(R.string.close)) { dialog, _ ->
                dialog.cancel()

            }.setPositiveButton(getString(R.string.logout)) { dialog, which ->
                saveIdentityState(IdentityAuthenticationState.UNAUTHENTICATING)
                // The identity state is marked UNAUTHENTICATING before logout is requested. The
                // final state is left to whatever authState emits afterwards.
                AppModule.eventTracker.trackNBCProfileAction(
                    AnalyticsAction.LOGOUT_BUTTON,
                    PageType.TAB,
                    "settings"
                )
                profileViewModel?.logout(
                    EventTrackerUtil().getPageName(PageType.TAB,
                    "settings"),
                    PageType.TAB.value
                )
            }
        val alert = alertDialogBuilder.create()
        alert.show()
        // The buttons are recoloured only after show(), because AlertDialog.getButton returns null
        // until the dialog has been shown.
        val positiveButton: Button = (alert as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
        positiveButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.logout_positive_button_text))
        val negativeButton: Button = (alert as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE)
        negativeButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.logout_negative_button_text))
    }

    private fun showTierDialog() {
        // Tier codes are in enum declaration order. If the current code is not among them, indexOf
        // gives -1 and the list opens with no item checked.
        val tierCodes = Config.Tier.values().map { it.value }.toList()
        val selectedTier = tierCodes.indexOf(AppModule.modelStore.appConfig.currentTier.value)

        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setTitle(getString(R.string.pref_title_feed_tier))
        // On selection, the summary updates and the tier changes before the analytics tier is
        // refreshed. Etags are cleared before loadConfig, so the config request and later feed
        // requests are not answered from cached validators. The home page is reset afterwards.
        dialogBuilder.setSingleChoiceItems(tierCodes.toTypedArray(), selectedTier) { dialogInterface, position ->
            val selectedTierCode = tierCodes[position]

            feedTier?.summary = selectedTierCode
            AppModule.modelStore.appConfig.changeTier(Config.Tier.getTierByValue(selectedTierCode))
            MParticleGlobalData.updateFeedTier()
            // Make sure to clear etags in order to force fresh calls
            AppModule.etagManager.clearEtags()
            AppModule.apiManager.loadConfig()
            eventBus.post(MainActivity.ResetHomePageState())

            dialogInterface.dismiss()
        }
        dialogBuilder.create()
        dialogBuilder.show()
    }

    private fun toggleDebugPref() {
        // Both counters must exceed four, so at least five taps on each row in any interleaving.
        // For example, five version taps and four build taps do nothing, and the fifth build tap
        // flips the flag. The persisted flag decides whether findPreferences adds the debug rows
        // the next time the screen is built.
        if (versionClicks > 4 && buildClicks > 4) {
            val sharedPrefs = AppModule.sharedPreferences
            val debugValue = getString(R.string.pref_key_enable_debug)
            val debugEnabled = sharedPrefs.getBoolean(debugValue, false)
            val editor = sharedPrefs.edit()

            if (!debugEnabled) {
                editor.putBoolean(getString(R.string.pref_key_enable_debug), true).apply()
                Toast.makeText(context, "Debug settings enabled", Toast.LENGTH_LONG).show()
            } else {
                editor.putBoolean(getString(R.string.pref_key_enable_debug), false).apply()
                Toast.makeText(context, "Debug settings disabled", Toast.LENGTH_LONG).show()
            }

            versionClicks = 0
            buildClicks = 0
        }
    }

    private fun updateProfileView() {
        val isUserLoginEnabled = ConfigManager.logAndGetFeatureValue(Features.userLogin) as Boolean
        if (isUserLoginEnabled) {
            //The feature flag is enabled so lets show the profile category and hide
            // the newsletter category
            profileCategory?.isVisible = true
            newsletterCategory?.isVisible = false

            // ViewModelProvider(this) returns the same fragment-scoped instance on every resume,
            // so repeated calls do not create new view models.
            profileViewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)

            //Check to see if we are authenticated and setup stuff appropriately before we try to display user information
            setupAuthListener()
        } else {
            //The feature flag is disabled so lets hide the profile category and show the
            // newsletter category
            profileCategory?.isVisible = false
            newsletterCategory?.isVisible = true
        }
    }

    //MARK:- Preferences Setup

    override fun findPreferences(rootKey: String?) {

        // setPreferencesFromResource replaces the whole hierarchy. The debug XML is then appended
        // for debug builds or when the persisted debug flag is on.
        setPreferencesFromResource(R.xml.preferences, rootKey)

        if (AppModule.isDebugMode || AppModule.sharedPreferences.getBoolean(getString(R.string.pref_key_enable_debug), false)) {
            addPreferencesFromResource(R.xml.debug_preference)
        }

        shareApp = findPreference(getString(R.string.pref_key_share_app))
        sendFeedback = findPreference(getString(R.string.pref_key_send_feedback))
        openSourceLicense = findPreference(getString(R.string.pref_key_open_source_license))
        launchDebug = findPreference(getString(R.string.pref_key_launch_debug))
        featureFlags = findPreference(getString(R.string.pref_key_feature_flags))
        privacy = findPreference(getString(R.string.pref_key_privacy))
        doNotSell = findPreference(getString(R.string.pref_key_do_not_sell))
        adChoices = findPreference(getString(R.string.pref_ad_choices))
        caNotice = findPreference(getString(R.string.pref_key_ca_notice))
        termsOfService = findPreference(getString(R.string.pref_key_terms_of_service))
        about = findPreference(getString(R.string.pref_key_about))
        nielsen = findPreference(getString(R.string.pref_key_nielsen))
        version = findPreference(getString(R.string.pref_key_version))
        build = findPreference(getString(R.string.pref_key_build))
        brand = findPreference(getString(R.string.pref_key_brand))
        platform = findPreference(getString(R.string.pref_key_platform))
        testUrl = findPreference(getString(R.string.pref_key_test_url))
        crashTest = findPreference(getString(R.string.pref_key_crash_test))
        feedTier = findPreference(getString(R.string.pref_key_feed_tier))
        fontScale = findPreference(getString(R.string.pref_key_font_scale))
        // These three lookups use non-null casts, so the preferences XML must contain rows of
        // these exact types under these keys, or inflation fails with an exception.
        nbcProfile = findPreference<Preference>(getString(R.string.pref_key_nbc_profile)) as NBCProfilePreferences
        manageProfile = findPreference(getString(R.string.pref_key_manage_profile))
        emaiPreferences = findPreference(getString(R.string.pref_key_email_preferences))
        logout = findPreference(getString(R.string.pref_key_logout))
        profileCategory = findPreference<Preference>(getString(R.string.pref_key_profile_category)) as PreferenceCategory
        newsletterCategory = findPreference<Preference>(getString(R.string.pref_key_newsletter_category)) as PreferenceCategory
    }

    /**
     * Returns baseUrl unchanged unless UriHelper says it should open internally, in which case the
     * parameters that UriHelper adds are appended.
     */
    protected fun getInternallyRenderedUrl(baseUrl: String): String {
        var finalUrl = baseUrl
        val uri = Uri.parse(baseUrl)
        if (UriHelper.shouldOpenInternally(uri)) {
            finalUrl = UriHelper.addChromlessStoryParameters(uri).toString()
        }
        return finalUrl
    }

    /**
     * Event bus handler for sign-in and account actions. It records the action for analytics,
     * remembers the flow for authAction, then launches the identity activity with that flow.
     */
    fun onEventMainThread(event: NBCProfileActionEvent) {
        AppModule.eventTracker.trackNBCProfileAction(
            event.action,
            PageType.TAB,
            "settings"
        )
        selectedIdentityFlow = event.identityFlow
        authAction.launch(IdentityArgs(event.identityFlow))
    }

    override fun onResume() {
        super.onResume()

        //Setup our profile view depending on the feature flag
        updateProfileView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Asks the host to show the navigation bar whenever this screen's view is created.
        eventBus.post(NBCFragment.ShowNavBar())
    }

    override fun setupClicks() {
        setupFeedbackClick()
        setupShareAppClick()
        setupOpenSourceLicense()
        setupAboutClick()
        setupDebugClick()
        setupFeatureClick()
        // Only the terms URL goes through getInternallyRenderedUrl. The privacy, California notice
        // and ad choices URLs are opened exactly as configured.
        setupPreferenceClick(termsOfService, getInternallyRenderedUrl(tosUrl))
        setupPreferenceClick(privacy, privacyUrl)
        setupPreferenceClick(caNotice, caNoticeUrl)
        setupPreferenceClick(adChoices, adChoicesUrl)
        setupNielsenClick()
        setupDoNotSellClick()
        setupInfo()
        setupTestUrlClick()
        setupFeedTier()
        setupFontScale()
        setupPrivacy()
        setupManageProfile()
        setupEmailPreferences()
        setupLogout()
        setupCrashClick()
    }

    /**
     * The URL is captured when the listener is set, so a later change to the source field does not
     * affect it. The page view is tracked only when an activity is available to start the browser.
     */
    protected fun setupPreferenceClick(preference: Preference?, url: String) {
        preference?.setOnPreferenceClickListener {
            activity?.let {
                ActivityStarter.startBrowser(it, Uri.parse(url))
                AppModule.eventTracker.trackPage(
                    PageType.TAB,
                    "settings",
                    "webview"
                )
            }
            true
        }
    }

    //MARK:- Event Bus Classes

    class NBCProfileActionEvent(val identityFlow: IdentityFlow, val action: AnalyticsAction)
}
