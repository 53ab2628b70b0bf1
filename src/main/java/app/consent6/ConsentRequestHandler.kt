/*
 * Reads and reconciles consent state kept in several SharedPreferences files, and also supplies
 * raw-resource streams to a loader. The constructor's kind picks both the loader that build makes
 * and the branch that execute runs: 2 runs the authenticated consent flow, and any other value
 * builds and stores the Connecticut GPP string. saveAuthenticatedConsent posts a stored or given
 * consent, and the companion methods read stored consent, merge Google vendor lists and parse sync
 * status. Most methods first choose a store the same way: a CMP profile store, a per-profile store
 * or the default user file, decided by CmpSettings.isCmpMode and the multi-profile flag. State is
 * shared only through those files and CmpSettings.
 */
package app.consent6

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Binder
import android.preference.PreferenceManager
import cmp.CmpSettings
import com.google.android.gms.internal.measurement.D1_2
import com.google.android.gms.internal.pal.Q_2
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Public.DataModel.OTProfileSyncParams
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams
import gppsupport.GppConsentResolver
import gppsupport.GppFieldJoiner
import gppsupport.SensitiveDataEncoder
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.time.Instant
import java.util.HashMap
import java.util.HashSet
import loader.Loader
import loader.MultiLoaderFactory
import loader.Resolver
import loader.ResourceLoader
import loader.ResourceOpener
import logging.FlagLogger
import logging.LogBuilder
import logging.LogHelper
import network.ApiResponse
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.preferences.ProfilePreferenceHolder
import sync.ConsentSyncManager
import sync.ProfileSyncHelper
import util.BooleanStrings
import util.InstantApps
import util.JsonChecks
import util.MapHelper
import util.TemplateTypes

/**
 * Takes the context used for every preference, package and resource lookup, and kind, which
 * selects the loader in build and the branch in execute. Kind 5 makes this instance the resource
 * opener, and kind 2 runs the authenticated consent flow. Any other kind, 5 included, runs the GPP
 * branch when execute is called.
 */
class ConsentRequestHandler(
    val context: Context,
    val kind: Int,
) : Resolver, ResourceOpener {

    /**
     * With kind 5 the ResourceLoader receives this instance, so open and close below supply and
     * release its streams. Every other kind asks the factory for a loader from boxed Int to
     * InputStream and wraps that. Int::class.javaObjectType gives java.lang.Integer rather than
     * primitive int, so the factory is asked for the boxed type.
     */
    override fun build(factory: MultiLoaderFactory): Loader {
        return when (kind) {
            5 -> ResourceLoader(context, this)
            else -> {
                val integerLoader: Loader = factory.build(Int::class.javaObjectType, InputStream::class.java)
                ResourceLoader(context, integerLoader)
            }
        }
    }

    /**
     * Reports InputStream because open returns the stream from openRawResource and close casts the
     * data back to InputStream. These three must stay in agreement.
     */
    override fun getDataClass(): Class<*> {
        return InputStream::class.java
    }

    /**
     * The theme is ignored. openRawResource throws Resources.NotFoundException when resId names no
     * resource, and the stream stays open until close is called on it.
     */
    override fun open(resId: Int, theme: Resources.Theme?, resources: Resources): Any {
        return resources.openRawResource(resId)
    }

    /**
     * Casts the value produced by open back to InputStream. Any other object throws
     * ClassCastException before anything is closed, and an IOException from close reaches the
     * caller.
     */
    @Throws(IOException::class)
    override fun close(data: Any) {
        (data as InputStream).close()
    }

    /**
     * For kind 2 it reads OT_SDK_AUTHENTICATED_CONSENT_CONFIGURATION and, unless that is "0",
     * decides whether to call applyGenericProfileConsent. It resets the value to "0" only when
     * that call runs and returns false. Exceptions in this branch are not caught. For any other
     * kind it builds and stores the Connecticut GPP string when GPP is enabled, logging and
     * swallowing every Exception. The method's only effects are preference writes.
     */
    fun execute() {
        when (kind) {
            2 -> {
                // The parts are joined with no separator, which gives the same file name as the
                // single literal used for the user preferences further down.
                val s = "com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER"
                val sharedPreferences = context.getSharedPreferences(s, 0)
                val isCmpMode = CmpSettings.isCmpMode
                val profilePrefs: SharedPreferences?
                val cmpProfilePrefs: SharedPreferences?
                val isMultiProfile: Boolean
                // This three-way store choice recurs throughout. When CMP mode is on and the Q_2.x
                // check of OT_ENABLE_MULTI_PROFILE on the default holder passes, Preferences.a_2
                // is called with mode 0 and its result becomes cmpProfilePrefs. When the negated
                // check passes, the default file is used. Otherwise mode 1 fills profilePrefs.
                // Later reads pick the store with the same CMP-and-multi test. The flag is read
                // again from a fresh holder in the else-if, so a change made in between can shift
                // the branch.
                if (isCmpMode && Q_2.x(
                        java.lang.Boolean.FALSE,
                        (if (isCmpMode) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                        else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                        "OT_ENABLE_MULTI_PROFILE"
                    )
                ) {
                    val profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                    OTLogger.c(3, "OTCMP", "activeprofileId = $profileId")
                    cmpProfilePrefs = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                        context, sharedPreferences, profileId, 0
                    )
                    profilePrefs = null
                    isMultiProfile = true
                } else if (!Q_2.x(
                        java.lang.Boolean.FALSE,
                        (if (CmpSettings.isCmpMode) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                        else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                        "OT_ENABLE_MULTI_PROFILE"
                    )
                ) {
                    isMultiProfile = false
                    profilePrefs = null
                    cmpProfilePrefs = null
                } else {
                    val profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                    profilePrefs = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                        context, sharedPreferences, profileId, 1
                    )
                    cmpProfilePrefs = null
                    isMultiProfile = true
                }
                // Makes the same choice against the CMP default file, but the store returned by
                // Preferences.a_2 is not kept. This block therefore matters only through that call
                // itself, and it runs before the configuration is read.
                val cmpDefaultPreferences = context.getSharedPreferences(
                    "com.lansano.otpublishers.headless.preference" + ".OT_CMP_DEFAULT_USER", 0
                )
                val isCmpMode1 = CmpSettings.isCmpMode
                if (isCmpMode1 && Q_2.x(
                        java.lang.Boolean.FALSE,
                        (if (isCmpMode1) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                        else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                        "OT_ENABLE_MULTI_PROFILE"
                    )
                ) {
                    val profileId = cmpDefaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                    OTLogger.c(3, "OTCMP", "activeprofileId = $profileId")
                    com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                        context, cmpDefaultPreferences, profileId, 0
                    )
                } else if (Q_2.x(
                        java.lang.Boolean.FALSE,
                        (if (CmpSettings.isCmpMode) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                        else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                        "OT_ENABLE_MULTI_PROFILE"
                    )
                ) {
                    val profileId = cmpDefaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                    com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                        context, cmpDefaultPreferences, profileId, 1
                    )
                }
                // Reads from the store chosen above, and the !! throws NullPointerException if
                // Preferences.a_2 returned null. A missing key yields "0", which skips the whole
                // flow below.
                val configuration = (if (CmpSettings.isCmpMode && isMultiProfile) cmpProfilePrefs
                else if (isMultiProfile) profilePrefs else sharedPreferences)!!
                    .getString("OT_SDK_AUTHENTICATED_CONSENT_CONFIGURATION", "0")
                LogHelper.log(3, "getOTSDKAuthenticatedConsentConfiguration = ", configuration, "authenticatedConsentFlow")
                // Any stored value other than "0", compared ignoring case, enters the flow. The
                // values "1" and "2" get their own handling further down.
                if (configuration != null && !"0".equals(configuration, ignoreCase = true)) {
                    // This holder is a separate one on the default user file. Its
                    // OTT_FORMATTED_DATA_TO_RETURN feeds getProfileSyncStatus, and its active
                    // store is edited by applyGenericProfileConsent.
                    val holder = ProfilePreferenceHolder(context, "OTT_DEFAULT_USER")
                    // Uses the same store as the configuration read, so the server flag comes from
                    // the active profile's settings.
                    val selectedPreferences: SharedPreferences? = if (CmpSettings.isCmpMode && isMultiProfile) {
                        cmpProfilePrefs
                    } else if (isMultiProfile) {
                        profilePrefs
                    } else {
                        sharedPreferences
                    }
                    val isAuthenticatedConsentEnabled =
                        selectedPreferences!!.getBoolean("OT_AUTHENTICATED_CONSENT_SERVER_FLAG", false)
                    FlagLogger.log("isAuthenticatedConsentEnabled = ", 3, "authenticatedConsentFlow", isAuthenticatedConsentEnabled)
                    if (isAuthenticatedConsentEnabled) {
                        OTLogger.c(3, "authenticatedConsentFlow", "isAuthenticatedConsentEnabled =  true")
                        // Only a profile sync code of exactly 200 continues. getProfileSyncStatus
                        // returns 0 when nothing is stored or the JSON is bad, so an unsynced
                        // profile ends the flow here and leaves the configuration unchanged for a
                        // later run.
                        if (200 != getProfileSyncStatus(holder)) {
                            return
                        }
                        // A new user goes straight to the generic copy. An existing user continues
                        // only when the check below yields true.
                        if (!isNewUserProfile()) {
                            val defaultHolder = if (CmpSettings.isCmpMode) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                            else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")
                            val isGenericConfiguration = "1".equals(configuration, ignoreCase = true)
                            // True when the server holds a consent newer than the locally stored one.
                            val hasOldProfileConsent: Boolean = run check@{
                                val lastConsentTime: Long
                                if (isGenericConfiguration) {
                                    val genericProfileId = defaultHolder.getActivePreferences()
                                        .getString("OT_GENERIC_PROFILE_IDENTIFIER", null)
                                    // When a_2.p accepts the generic profile id, the check yields
                                    // false. Otherwise that id names the per-user file read next.
                                    if (com.lansano.otpublishers.headless.Internal.a_2.p(genericProfileId)) {
                                        return@check false
                                    }
                                    // The per-user file is named from the OTT_USER_ prefix plus
                                    // the key that profileHelper.o gives for the id, or
                                    // profileHelper.n() when o returns null. Q_2.e receives the
                                    // builder, that key and the context, and its result is read
                                    // for OTT_LAST_GIVEN_CONSENT.
                                    val builder = StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_")
                                    val profileHelper = com.lansano.otpublishers.headless.Internal.profile.a_2(context)
                                    val profileKey = profileHelper.o(genericProfileId)
                                    val lastGivenConsent = Q_2.e(builder, profileKey ?: profileHelper.n(), context, 0)
                                        .getString("OTT_LAST_GIVEN_CONSENT", "0")
                                    // The stored text must be a decimal long. The "0" default
                                    // gives 0, but any other non-numeric text throws
                                    // NumberFormatException out of execute, since nothing here
                                    // catches it.
                                    lastConsentTime = if (com.lansano.otpublishers.headless.Internal.a_2.p(lastGivenConsent)) {
                                        0L
                                    } else {
                                        java.lang.Long.parseLong(lastGivenConsent)
                                    }
                                    // A time of zero or below counts as never consented, so the
                                    // generic configuration stops here.
                                    if (lastConsentTime <= 0L) {
                                        OTLogger.c(
                                            3,
                                            "authenticatedConsentFlow",
                                            "User is not consented in generic profile, so aborting authenticated consent flow."
                                        )
                                        return@check false
                                    }
                                } else if (!"2".equals(configuration, ignoreCase = true)) {
                                    lastConsentTime = 0L
                                } else {
                                    // Configuration "2" compares against the active profile
                                    // instead. If the active id is null or equals the generic id
                                    // ignoring case, there is no separate profile to compare, and
                                    // the check yields false.
                                    val activeProfileId = defaultHolder.getActivePreferences()
                                        .getString("OT_ACTIVE_PROFILE_ID", "")
                                    val holderPreferences = defaultHolder.getActivePreferences()
                                    val genericProfileId = holderPreferences.getString("OT_GENERIC_PROFILE_IDENTIFIER", null)
                                    if (activeProfileId == null || activeProfileId.equals(genericProfileId, ignoreCase = true)) {
                                        return@check false
                                    }
                                    val builder = StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_")
                                    val profileHelper = com.lansano.otpublishers.headless.Internal.profile.a_2(context)
                                    val profileKey = profileHelper.o(activeProfileId)
                                    val lastGivenConsent = Q_2.e(builder, profileKey ?: profileHelper.n(), context, 0)
                                        .getString("OTT_LAST_GIVEN_CONSENT", "0")
                                    lastConsentTime = if (com.lansano.otpublishers.headless.Internal.a_2.p(lastGivenConsent)) {
                                        0L
                                    } else {
                                        java.lang.Long.parseLong(lastGivenConsent)
                                    }
                                    // As in the generic case, a time that is not positive ends the
                                    // flow, with its own log message.
                                    if (lastConsentTime <= 0L) {
                                        OTLogger.c(
                                            3,
                                            "authenticatedConsentFlow",
                                            "Existing user is not consented in device, so aborting authenticated consent flow."
                                        )
                                        return@check false
                                    }
                                }
                                // Selects the store again, now for OT_PROFILE_DATA. The logic
                                // matches the choice at the start of execute but is evaluated
                                // afresh.
                                val userPreferences = context.getSharedPreferences(
                                    "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0
                                )
                                val isCmpMode2 = CmpSettings.isCmpMode
                                val cmpUserPrefs: SharedPreferences?
                                val userProfilePrefs: SharedPreferences?
                                val isUserMultiProfile: Boolean
                                if (isCmpMode2 && Q_2.x(
                                        java.lang.Boolean.FALSE,
                                        (if (isCmpMode2) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                                        else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                                        "OT_ENABLE_MULTI_PROFILE"
                                    )
                                ) {
                                    val profileId = userPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                                    OTLogger.c(3, "OTCMP", "activeprofileId = $profileId")
                                    cmpUserPrefs = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                                        context, userPreferences, profileId, 0
                                    )
                                    userProfilePrefs = null
                                    isUserMultiProfile = true
                                } else if (!Q_2.x(
                                        java.lang.Boolean.FALSE,
                                        (if (CmpSettings.isCmpMode) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                                        else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                                        "OT_ENABLE_MULTI_PROFILE"
                                    )
                                ) {
                                    cmpUserPrefs = null
                                    userProfilePrefs = null
                                    isUserMultiProfile = false
                                } else {
                                    val profileId = userPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                                    userProfilePrefs = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                                        context, userPreferences, profileId, 1
                                    )
                                    cmpUserPrefs = null
                                    isUserMultiProfile = true
                                }
                                // Calls Q_2.w with a per-user builder, a key and the CMP default
                                // file. In CMP mode the builder comes from LogBuilder.logAndStart
                                // with the OT_CMP_USER. prefix, and otherwise it is a plain
                                // OTT_USER_ builder. The call returns nothing used here.
                                val cmpUserDefaultPreferences = context.getSharedPreferences(
                                    "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", 0
                                )
                                val isCmpMode3 = CmpSettings.isCmpMode
                                if (isCmpMode3 && Q_2.x(
                                        java.lang.Boolean.FALSE,
                                        (if (isCmpMode3) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                                        else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                                        "OT_ENABLE_MULTI_PROFILE"
                                    )
                                ) {
                                    val profileId = cmpUserDefaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                                    val builder = LogBuilder.logAndStart(
                                        "activeprofileId = ", profileId, "OTCMP", 3,
                                        "com.lansano.otpublishers.headless.preference.OT_CMP_USER."
                                    )
                                    val profileHelper = com.lansano.otpublishers.headless.Internal.profile.a_2(context)
                                    val profileKey = profileHelper.o(profileId)
                                    Q_2.w(builder, profileKey ?: profileHelper.n(), context, 0, cmpUserDefaultPreferences)
                                } else if (Q_2.x(
                                        java.lang.Boolean.FALSE,
                                        (if (CmpSettings.isCmpMode) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                                        else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                                        "OT_ENABLE_MULTI_PROFILE"
                                    )
                                ) {
                                    val profileId = cmpUserDefaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                                    val builder = StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_")
                                    val profileHelper = com.lansano.otpublishers.headless.Internal.profile.a_2(context)
                                    val profileKey = profileHelper.o(profileId)
                                    Q_2.w(builder, profileKey ?: profileHelper.n(), context, 0, cmpUserDefaultPreferences)
                                }
                                // OT_PROFILE_DATA is parsed as JSON. A value that a_2.p accepts
                                // gives an empty object, and malformed JSON is logged and also
                                // gives an empty object. Both lead to false below.
                                val profileData: JSONObject = try {
                                    val profileDataString = (if (CmpSettings.isCmpMode && isUserMultiProfile) cmpUserPrefs
                                    else if (isUserMultiProfile) userProfilePrefs else userPreferences)!!
                                        .getString("OT_PROFILE_DATA", "")
                                    if (!com.lansano.otpublishers.headless.Internal.a_2.p(profileDataString)) {
                                        JSONObject(profileDataString)
                                    } else {
                                        JSONObject()
                                    }
                                } catch (e: JSONException) {
                                    Q_2.u("error while getting profile data json, err: ", e, 6, "OneTrust")
                                    JSONObject()
                                }
                                // Only the sync object is consulted. The result is true when
                                // lastConsentTime is strictly later than every consentDate under
                                // sync.preferences. Missing preferences, an empty array or a bad
                                // JSON shape give false. Errors from Instant.parse are not
                                // JSONException, so they are not caught here.
                                val result: Boolean = if (profileData.has("sync")) {
                                    try {
                                        hasNewerConsentRecord(lastConsentTime, profileData.getJSONObject("sync"))
                                    } catch (e: JSONException) {
                                        OTLogger.c(6, "authenticatedConsentFlow", "Error on parsing profile data.")
                                        false
                                    }
                                } else {
                                    false
                                }
                                FlagLogger.log("existingUserWithOldProfileConsent flow = ", 3, "authenticatedConsentFlow", result)
                                result
                            }
                            // Without a true result the flow ends without touching the
                            // configuration, so the next execute repeats the checks.
                            if (!hasOldProfileConsent) {
                                return
                            }
                        }
                        // This point is reached by a new user, or by an existing user whose local
                        // consent is newer. A true return from applyGenericProfileConsent aborts
                        // and also leaves the configuration as it is.
                        OTLogger.c(3, "authenticatedConsentFlow", "Its new user or existing user with old consent flow.")
                        if (applyGenericProfileConsent(holder, configuration)) {
                            return
                        }
                    } else {
                        // With the server flag off, only the new-user case proceeds. Existing
                        // users return without any change.
                        OTLogger.c(3, "authenticatedConsentFlow", "isAuthenticatedConsentEnabled =  false")
                        if (200 != getProfileSyncStatus(holder) || !isNewUserProfile()) {
                            return
                        }
                        OTLogger.c(3, "authenticatedConsentFlow", "Its new user flow with isAuthenticatedConsentEnabled =  false")
                        if (applyGenericProfileConsent(holder, configuration)) {
                            return
                        }
                    }
                    // After applyGenericProfileConsent returns false, the configuration is set
                    // back to "0" in the same store it was read from. The flow then does not run
                    // again until something stores a non-zero value. apply writes asynchronously.
                    OTLogger.c(3, "authenticatedConsentFlow", "saveOTSDKAuthenticatedConsentConfiguration = " + "0")
                    (if (CmpSettings.isCmpMode && isMultiProfile) cmpProfilePrefs
                    else if (isMultiProfile) profilePrefs else sharedPreferences)!!.edit()
                        .putString("OT_SDK_AUTHENTICATED_CONSENT_CONFIGURATION", "0").apply()
                }
                return
            }
            else -> {
                // Everything in this branch sits inside one try, so any Exception is logged and
                // dropped, including one from buildConnecticutGppString.
                try {
                    val sharedPreferences = context.getSharedPreferences(
                        "com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0
                    )
                    val isCmpMode = CmpSettings.isCmpMode
                    var gppProfilePrefs: SharedPreferences? = null
                    val cmpProfilePrefs: SharedPreferences?
                    val profilePrefs: SharedPreferences?
                    val isMultiProfile: Boolean
                    // Makes the same three-way store choice, but here the flag is read as a string
                    // with default "false" and passed to BooleanStrings.isTrue instead of Q_2.x.
                    if (isCmpMode && BooleanStrings.isTrue(
                            (if (isCmpMode) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                            else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences()
                                .getString("OT_ENABLE_MULTI_PROFILE", java.lang.Boolean.FALSE.toString())
                        )
                    ) {
                        val profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                        OTLogger.c(3, "OTCMP", "activeprofileId = $profileId")
                        cmpProfilePrefs = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                            context, sharedPreferences, profileId, 0
                        )
                        profilePrefs = null
                        isMultiProfile = true
                    } else if (!BooleanStrings.isTrue(
                            (if (CmpSettings.isCmpMode) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                            else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences()
                                .getString("OT_ENABLE_MULTI_PROFILE", java.lang.Boolean.FALSE.toString())
                        )
                    ) {
                        cmpProfilePrefs = null
                        profilePrefs = null
                        isMultiProfile = false
                    } else {
                        val profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                        profilePrefs = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                            context, sharedPreferences, profileId, 1
                        )
                        cmpProfilePrefs = null
                        isMultiProfile = true
                    }
                    // Uses the same file name as sharedPreferences above, chosen again to read the
                    // GPP enable flag. gppProfilePrefs is a var because only the third branch sets
                    // it.
                    val gppPreferences = context.getSharedPreferences(
                        "com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0
                    )
                    val isCmpMode1 = CmpSettings.isCmpMode
                    val cmpGppPrefs: SharedPreferences?
                    val isGppMultiProfile: Boolean
                    if (isCmpMode1 && BooleanStrings.isTrue(
                            (if (isCmpMode1) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                            else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences()
                                .getString("OT_ENABLE_MULTI_PROFILE", java.lang.Boolean.FALSE.toString())
                        )
                    ) {
                        val profileId = gppPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                        OTLogger.c(3, "OTCMP", "activeprofileId = $profileId")
                        cmpGppPrefs = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                            context, gppPreferences, profileId, 0
                        )
                        isGppMultiProfile = true
                    } else if (!BooleanStrings.isTrue(
                            (if (CmpSettings.isCmpMode) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                            else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences()
                                .getString("OT_ENABLE_MULTI_PROFILE", java.lang.Boolean.FALSE.toString())
                        )
                    ) {
                        cmpGppPrefs = null
                        isGppMultiProfile = false
                    } else {
                        val profileId = gppPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                        gppProfilePrefs = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                            context, gppPreferences, profileId, 1
                        )
                        cmpGppPrefs = null
                        isGppMultiProfile = true
                    }
                    com.lansano.otpublishers.headless.gpp.b_2(context, 0)
                    val gppSource = if (CmpSettings.isCmpMode && isGppMultiProfile) {
                        cmpGppPrefs
                    } else if (isGppMultiProfile) {
                        gppProfilePrefs
                    } else {
                        gppPreferences
                    }
                    // Nothing is computed or stored unless OT_GPP_IS_ENABLED is true in the chosen
                    // store. A missing key reads as false.
                    if (gppSource!!.getBoolean("OT_GPP_IS_ENABLED", false)) {
                        val templateType = (if (CmpSettings.isCmpMode && isMultiProfile) cmpProfilePrefs
                        else if (isMultiProfile) profilePrefs else sharedPreferences)!!
                            .getString("OT_TEMPLATE_TYPE", "")
                        // A template string that a_2.p accepts is replaced with an empty one,
                        // which never matches the check below.
                        val template = if (!com.lansano.otpublishers.headless.Internal.a_2.p(templateType)) templateType else ""
                        val useUsNational = (if (CmpSettings.isCmpMode && isMultiProfile) cmpProfilePrefs
                        else if (isMultiProfile) profilePrefs else sharedPreferences)!!
                            .getBoolean("OT_USE_GPP_USNATIONAL", false)
                        // With OT_USE_GPP_USNATIONAL set, the compared value becomes "USNATIONAL",
                        // which never equals "CTDPA". The Connecticut string is therefore built
                        // only when that flag is off and the template is CTDPA in any letter case,
                        // for example "ctdpa".
                        if ("CTDPA".equals(if (useUsNational) "USNATIONAL" else template, ignoreCase = true)) {
                            val gppString = buildConnecticutGppString()
                            OTLogger.c(4, "OneTrust", "Gpp - CTDPA (Connecticut) String : $gppString")
                            // Only output that a_2.p rejects is passed on, to e_2.a, together with
                            // the default SharedPreferences and the key IABGPP_12_String.
                            if (!com.lansano.otpublishers.headless.Internal.a_2.p(gppString)) {
                                com.bumptech.glide.e_2.a(
                                    PreferenceManager.getDefaultSharedPreferences(context),
                                    "IABGPP_12_String",
                                    gppString
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    OTLogger.c(6, "OneTrust", "computeConnecticutString failed:$e")
                }
                return
            }
        }
    }

    /**
     * Sends a consent to the save endpoint when the stored configuration is not "0". With
     * configuration "1", a null argument is replaced by the consent stored in the generic
     * profile's holder. With "1" the send happens only when consent.e is later than the local
     * OT_CMP_LAST_CONSENTED_DATE. With "2" it happens whenever a consent exists. If nothing
     * throws, the configuration is then reset to "0" and profile.a_2(context).b() is called. Only
     * MalformedURLException from the send is caught.
     */
    @Throws(IOException::class, JSONException::class)
    fun saveAuthenticatedConsent(authenticatedConsent: com.lansano.otpublishers.headless.Internal.authenticatedconsent.a_2?) {
        val s = "com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER"
        val sharedPreferences = context.getSharedPreferences(s, 0)
        val isCmpMode = CmpSettings.isCmpMode
        val profilePrefs: SharedPreferences?
        val cmpProfilePrefs: SharedPreferences?
        val isMultiProfile: Boolean
        // Makes the same three-way choice as in execute. The store chosen here is both where the
        // configuration is read and where it is reset at the end.
        if (isCmpMode && Q_2.x(
                java.lang.Boolean.FALSE,
                (if (isCmpMode) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            OTLogger.c(3, "OTCMP", "activeprofileId = $profileId")
            cmpProfilePrefs = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                context, sharedPreferences, profileId, 0
            )
            profilePrefs = null
            isMultiProfile = true
        } else if (!Q_2.x(
                java.lang.Boolean.FALSE,
                (if (CmpSettings.isCmpMode) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            isMultiProfile = false
            profilePrefs = null
            cmpProfilePrefs = null
        } else {
            val profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            profilePrefs = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                context, sharedPreferences, profileId, 1
            )
            cmpProfilePrefs = null
            isMultiProfile = true
        }
        // Repeats the step from execute against the CMP default file. Its result is discarded, and
        // it runs before the configuration is read.
        val cmpDefaultPreferences = context.getSharedPreferences(
            "com.lansano.otpublishers.headless.preference" + ".OT_CMP_DEFAULT_USER", 0
        )
        val isCmpMode1 = CmpSettings.isCmpMode
        if (isCmpMode1 && Q_2.x(
                java.lang.Boolean.FALSE,
                (if (isCmpMode1) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val profileId = cmpDefaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            OTLogger.c(3, "OTCMP", "activeprofileId = $profileId")
            com.lansano.otpublishers.headless.Internal.Preferences.a_2(context, cmpDefaultPreferences, profileId, 0)
        } else if (Q_2.x(
                java.lang.Boolean.FALSE,
                (if (CmpSettings.isCmpMode) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val profileId = cmpDefaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            com.lansano.otpublishers.headless.Internal.Preferences.a_2(context, cmpDefaultPreferences, profileId, 1)
        }
        val configuration = (if (CmpSettings.isCmpMode && isMultiProfile) cmpProfilePrefs
        else if (isMultiProfile) profilePrefs else sharedPreferences)!!
            .getString("OT_SDK_AUTHENTICATED_CONSENT_CONFIGURATION", "0")
        LogHelper.log(3, "getOTSDKAuthenticatedConsentConfiguration = ", configuration, "authenticatedConsentFlow")
        if (configuration != null && !"0".equals(configuration, ignoreCase = true)) {
            val consent: com.lansano.otpublishers.headless.Internal.authenticatedconsent.a_2?
            if (authenticatedConsent == null && "1".equals(configuration, ignoreCase = true)) {
                val holder = if (CmpSettings.isCmpMode) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")
                val holderPreferences = holder.getActivePreferences()
                val genericProfileId = holderPreferences.getString("OT_GENERIC_PROFILE_IDENTIFIER", null)
                // readAuthenticatedConsent returns null unless the holder has a consent string and
                // a non-zero consented date, so a generic profile without consent sends nothing.
                consent = if (!com.lansano.otpublishers.headless.Internal.a_2.p(genericProfileId)) {
                    readAuthenticatedConsent(ProfilePreferenceHolder(context, genericProfileId, null))
                } else {
                    null
                }
            } else {
                consent = authenticatedConsent
            }
            if (consent != null) {
                var isServerConsentNewer = false
                // For "1", the last consented date is read from a store chosen on the CMP default
                // file. The date must be instant text that Instant.parse accepts, or
                // DateTimeParseException propagates. A missing date gives 0, so any positive
                // consent.e counts as newer.
                if ("1".equals(configuration, ignoreCase = true)) {
                    val consentedPreferences = context.getSharedPreferences(
                        "com.lansano.otpublishers.headless.preference" + ".OT_CMP_DEFAULT_USER", 0
                    )
                    val isCmpMode2 = CmpSettings.isCmpMode
                    val cmpConsentedPrefs: SharedPreferences?
                    val consentedProfilePrefs: SharedPreferences?
                    val isConsentedMultiProfile: Boolean
                    if (isCmpMode2 && Q_2.x(
                            java.lang.Boolean.FALSE,
                            (if (isCmpMode2) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                            else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                            "OT_ENABLE_MULTI_PROFILE"
                        )
                    ) {
                        val profileId = consentedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                        OTLogger.c(3, "OTCMP", "activeprofileId = $profileId")
                        cmpConsentedPrefs = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                            context, consentedPreferences, profileId, 0
                        )
                        consentedProfilePrefs = null
                        isConsentedMultiProfile = true
                    } else if (!Q_2.x(
                            java.lang.Boolean.FALSE,
                            (if (CmpSettings.isCmpMode) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                            else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                            "OT_ENABLE_MULTI_PROFILE"
                        )
                    ) {
                        consentedProfilePrefs = null
                        cmpConsentedPrefs = null
                        isConsentedMultiProfile = false
                    } else {
                        val profileId = consentedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                        consentedProfilePrefs = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                            context, consentedPreferences, profileId, 1
                        )
                        cmpConsentedPrefs = null
                        isConsentedMultiProfile = true
                    }
                    val lastConsentedSource = if (CmpSettings.isCmpMode && isConsentedMultiProfile) {
                        cmpConsentedPrefs
                    } else if (isConsentedMultiProfile) {
                        consentedProfilePrefs
                    } else {
                        consentedPreferences
                    }
                    val lastConsentedDate = lastConsentedSource!!.getString("OT_CMP_LAST_CONSENTED_DATE", null)
                    val lastConsentedTime = if (lastConsentedDate != null &&
                        !com.lansano.otpublishers.headless.Internal.a_2.p(lastConsentedDate)
                    ) {
                        Instant.parse(lastConsentedDate).toEpochMilli()
                    } else {
                        0L
                    }
                    // The comparison is strictly greater, so equal times do not send. For example,
                    // a local time of 1000 ms with consent.e 1500 sends, but consent.e 1000 does
                    // not. The configuration is reset in either case.
                    val isNewer = consent.e > lastConsentedTime
                    FlagLogger.log("latestServerConsentTime is old? : ", 3, "authenticatedConsentFlow", isNewer)
                    isServerConsentNewer = isNewer
                }
                // Either a newer consent under "1" or any consent under "2" leads to the send. The
                // request store is picked from the CMP default file with the usual rule.
                if (isServerConsentNewer || "2".equals(configuration, ignoreCase = true)) {
                    val requestPreferencesFile = context.getSharedPreferences(
                        "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", 0
                    )
                    val isCmpMode2 = CmpSettings.isCmpMode
                    val cmpRequestPrefs: SharedPreferences?
                    val requestProfilePrefs: SharedPreferences?
                    val isRequestMultiProfile: Boolean
                    if (isCmpMode2 && Q_2.x(
                            java.lang.Boolean.FALSE,
                            (if (isCmpMode2) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                            else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                            "OT_ENABLE_MULTI_PROFILE"
                        )
                    ) {
                        val profileId = requestPreferencesFile.getString("OT_ACTIVE_PROFILE_ID", "")
                        OTLogger.c(3, "OTCMP", "activeprofileId = $profileId")
                        cmpRequestPrefs = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                            context, requestPreferencesFile, profileId, 0
                        )
                        requestProfilePrefs = null
                        isRequestMultiProfile = true
                    } else if (!Q_2.x(
                            java.lang.Boolean.FALSE,
                            (if (CmpSettings.isCmpMode) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                            else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                            "OT_ENABLE_MULTI_PROFILE"
                        )
                    ) {
                        cmpRequestPrefs = null
                        requestProfilePrefs = null
                        isRequestMultiProfile = false
                    } else {
                        val profileId = requestPreferencesFile.getString("OT_ACTIVE_PROFILE_ID", "")
                        requestProfilePrefs = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                            context, requestPreferencesFile, profileId, 1
                        )
                        cmpRequestPrefs = null
                        isRequestMultiProfile = true
                    }
                    val requestPreferences = (if (CmpSettings.isCmpMode && isRequestMultiProfile) cmpRequestPrefs
                    else if (isRequestMultiProfile) requestProfilePrefs else requestPreferencesFile)!!
                    val params: OTSdkParams = com.lansano.otpublishers.headless.Internal.a_2.o(context)
                    requestPreferences.getString("OTT_BLOBLOCATION", "")
                    requestPreferences.getString("OTT_DOMAIN", "")
                    requestPreferences.getString("OTT_LANG_CODE", "")
                    CmpSettings.prepare(context)
                    com.lansano.otpublishers.headless.Internal.Network.f_2.b(context.getString(2131952714), params)
                    params.getOTCountryCode()
                    params.getOTRegionCode()
                    requestPreferences.getString("OT_CMP_OT_CONSENT_STR", "")
                    val gppSectionString = requestPreferences.getString("IABGPP_2_String", "")
                    if (gppSectionString == null || gppSectionString.length == 0) {
                        requestPreferences.getString("IABTCF_TCString", "")
                    }
                    requestPreferences.getString("IABGPP_HDR_GppString", "")
                    requestPreferences.getString("IABTCF_AddtlConsent", "")
                    val otProfileSyncParams: OTProfileSyncParams? = params.getOtProfileSyncParams()
                    if (otProfileSyncParams != null) {
                        val syncProfileAuth = otProfileSyncParams.getSyncProfileAuth()
                        if (syncProfileAuth != null && syncProfileAuth.length != 0) {
                            otProfileSyncParams.getSyncProfileAuth()
                        }
                        val identifier = otProfileSyncParams.getIdentifier()
                        if (identifier != null && identifier.length != 0) {
                            otProfileSyncParams.getIdentifier()
                        }
                        val identifierType = otProfileSyncParams.getIdentifierType()
                        if (identifierType != null && identifierType.length != 0) {
                            otProfileSyncParams.getIdentifierType()
                        }
                    }
                    val syncProfile = otProfileSyncParams?.getSyncProfile()
                    // Logs when profile sync params are absent or when syncProfile is empty or
                    // does not parse as true. Boolean.parseBoolean treats anything other than
                    // "true", in any letter case, as false.
                    if (otProfileSyncParams == null || syncProfile == null || syncProfile.length == 0 ||
                        !java.lang.Boolean.parseBoolean(otProfileSyncParams.getSyncProfile())
                    ) {
                        OTLogger.c(4, "NetworkRequestHandler", "OT Profile Sync params not set, sending syncProfile false.")
                    }
                    val ucPurposeFlowEnabled = params.getUCPurposeFlowEnabled()
                    if (ucPurposeFlowEnabled != null && ucPurposeFlowEnabled.length > 0) {
                        java.lang.Boolean.parseBoolean(params.getUCPurposeFlowEnabled())
                    }
                    val headerPreferencesFile = context.getSharedPreferences(
                        "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", 0
                    )
                    val isCmpMode3 = CmpSettings.isCmpMode
                    val cmpHeaderPrefs: SharedPreferences?
                    val headerProfilePrefs: SharedPreferences?
                    val isHeaderMultiProfile: Boolean
                    if (isCmpMode3 && Q_2.x(
                            java.lang.Boolean.FALSE,
                            (if (isCmpMode3) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                            else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                            "OT_ENABLE_MULTI_PROFILE"
                        )
                    ) {
                        val profileId = headerPreferencesFile.getString("OT_ACTIVE_PROFILE_ID", "")
                        OTLogger.c(3, "OTCMP", "activeprofileId = $profileId")
                        cmpHeaderPrefs = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                            context, headerPreferencesFile, profileId, 0
                        )
                        headerProfilePrefs = null
                        isHeaderMultiProfile = true
                    } else if (Q_2.x(
                            java.lang.Boolean.FALSE,
                            (if (CmpSettings.isCmpMode) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                            else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                            "OT_ENABLE_MULTI_PROFILE"
                        )
                    ) {
                        val profileId = headerPreferencesFile.getString("OT_ACTIVE_PROFILE_ID", "")
                        headerProfilePrefs = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                            context, headerPreferencesFile, profileId, 1
                        )
                        cmpHeaderPrefs = null
                        isHeaderMultiProfile = true
                    } else {
                        cmpHeaderPrefs = null
                        isHeaderMultiProfile = false
                        headerProfilePrefs = null
                    }
                    val headerPreferences = if (CmpSettings.isCmpMode && isHeaderMultiProfile) {
                        cmpHeaderPrefs
                    } else if (isHeaderMultiProfile) {
                        headerProfilePrefs
                    } else {
                        headerPreferencesFile
                    }
                    headerPreferences!!.getBoolean("OT_CMP_ADD_RENAME_HEADER", false)
                    // The save URL comes from CmpSettings.consentLogUrl, and resolveUrl is given a
                    // built-in endpoint as the fallback.
                    val saveConsentUrl = CmpSettings.resolveUrl(
                        CmpSettings.consentLogUrl,
                        "https://mobile-data.onetrust.io/cfw/cmp/v1/save-log-consent"
                    )
                    OTLogger.c(4, "NetworkRequestHandler", "Starting work manager call, callSaveConsentSynchronous")
                    // The body is built for SYNC_PROFILE by CmpSettings.buildRequestBody. The same
                    // body is logged after the call, whatever the response.
                    val requestBody = CmpSettings.buildRequestBody(context, "SYNC_PROFILE", false)
                    val consentApi = com.lansano.otpublishers.headless.cmp.api.r_2(context)
                    try {
                        // Copies consent fields a to d onto the api object's fields i to l, then
                        // calls h with the URL and the body. A null response skips all handling.
                        consentApi.i = consent.a
                        consentApi.j = consent.b
                        consentApi.k = consent.c
                        consentApi.l = consent.d
                        val response: ApiResponse? = consentApi.h(saveConsentUrl, requestBody)
                        if (response != null) {
                            val body = response.body
                            // Handling runs only when D1_2.e accepts the raw status code. A
                            // non-empty body is cast to String and passed to Helper.h_2(context,
                            // 1).k. An empty or null body only logs a warning. The success line is
                            // logged in both cases.
                            if (D1_2.e(response.raw.code)) {
                                val sequence = body as CharSequence?
                                if (sequence != null && sequence.length != 0) {
                                    val bodyString = body as String?
                                    if (bodyString != null) {
                                        com.lansano.otpublishers.headless.Internal.Helper.h_2(context, 1).k(bodyString)
                                        OTLogger.c(4, "callSaveConsentSynchronous", "Consent logging succeeded, updated storage")
                                    }
                                } else {
                                    OTLogger.g("callSaveConsentSynchronous", "Empty response body received")
                                }
                                OTLogger.c(4, "callSaveConsentSynchronous", "Consent logging succeeded")
                            }
                        }
                        OTLogger.c(3, "OTCMP", "callSaveConsentApi: $requestBody")
                    } catch (e: MalformedURLException) {
                        Q_2.t(
                            "Error while logging consent, callSaveConsentSynchronous: ",
                            e.message,
                            "callSaveConsentSynchronous"
                        )
                    }
                }
            }
            // Reached whenever the configuration was non-zero and nothing threw, whether or not a
            // consent was found or sent. An older server consent therefore still clears the
            // configuration.
            OTLogger.c(3, "authenticatedConsentFlow", "saveOTSDKAuthenticatedConsentConfiguration = " + "0")
            (if (CmpSettings.isCmpMode && isMultiProfile) cmpProfilePrefs
            else if (isMultiProfile) profilePrefs else sharedPreferences)!!.edit()
                .putString("OT_SDK_AUTHENTICATED_CONSENT_CONFIGURATION", "0").apply()
            com.lansano.otpublishers.headless.Internal.profile.a_2(context).b()
        }
    }

    // Returns true when the authenticated consent flow has to be aborted.
    fun applyGenericProfileConsent(holder: ProfilePreferenceHolder, configuration: String): Boolean {
        // Only configuration "1" copies generic data into the active profile. Other non-"0" values
        // go straight to the group-config and consent-status step below.
        val isGenericConfiguration = "1".equals(configuration, ignoreCase = true)
        if (isGenericConfiguration) {
            val defaultHolder = if (CmpSettings.isCmpMode) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
            else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")
            val genericProfileId = defaultHolder.getActivePreferences().getString("OT_GENERIC_PROFILE_IDENTIFIER", null)
            // Each early true return in this block aborts the caller's flow before the
            // configuration is reset. The four causes are an id that a_2.p accepts, a generic
            // profile without consent, no separate active profile, and an active profile that
            // already has consent.
            if (com.lansano.otpublishers.headless.Internal.a_2.p(genericProfileId)) {
                return true
            }
            val builder = StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_")
            val profileHelper = com.lansano.otpublishers.headless.Internal.profile.a_2(context)
            val profileKey = profileHelper.o(genericProfileId)
            val genericPreferences = Q_2.e(builder, profileKey ?: profileHelper.n(), context, 0)
            val genericLastConsent = genericPreferences.getString("OTT_LAST_GIVEN_CONSENT", "0")
            // The generic last-consent text must parse as a long. A value of zero or below means
            // the generic profile never consented, so there is nothing to copy.
            if ((if (com.lansano.otpublishers.headless.Internal.a_2.p(genericLastConsent)) 0L
                else java.lang.Long.parseLong(genericLastConsent)) <= 0L
            ) {
                OTLogger.c(
                    3,
                    "authenticatedConsentFlow",
                    "User is not consented in generic profile, so aborting authenticated consent flow."
                )
                return true
            }
            val activeProfileId = defaultHolder.getActivePreferences().getString("OT_ACTIVE_PROFILE_ID", "")
            // A null active id, or one that equals the generic id ignoring case, means there is no
            // other profile to fill.
            if (activeProfileId == null || genericProfileId.equals(activeProfileId, ignoreCase = true)) {
                return true
            }
            val activeBuilder = StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_")
            val activeProfileHelper = com.lansano.otpublishers.headless.Internal.profile.a_2(context)
            val activeProfileKey = activeProfileHelper.o(activeProfileId)
            val activePreferences = Q_2.e(activeBuilder, activeProfileKey ?: activeProfileHelper.n(), context, 0)
            val activeLastConsent = activePreferences.getString("OTT_LAST_GIVEN_CONSENT", "0")
            // A positive OTT_LAST_GIVEN_CONSENT on the active profile keeps its own consent from
            // being overwritten. Text that is not a long throws NumberFormatException.
            if ((if (com.lansano.otpublishers.headless.Internal.a_2.p(activeLastConsent)) 0L
                else java.lang.Long.parseLong(activeLastConsent)) > 0L
            ) {
                OTLogger.c(
                    3,
                    "authenticatedConsentFlow",
                    "User is already consented in active profile, so aborting authenticated consent flow."
                )
                return true
            }
            // All writes go through one editor, which is committed by apply after the loop.
            // Entries absent from the generic file are left as they are in the active file, and
            // keys with no known suffix are ignored. The cast throws ClassCastException if
            // Constants.a_2.b is not a HashSet.
            val editor = activePreferences.edit()
            OTLogger.c(3, "authenticatedConsentFlow", "Updating activeProfile $activeProfileId with generic profile data.")
            // Keys carry their value type as suffix.
            for (key in com.lansano.otpublishers.headless.Internal.Constants.a_2.b as HashSet<String>) {
                if (key.endsWith(".string")) {
                    // String.replace removes every occurrence of the suffix. For example,
                    // "A.string" gives the name "A", and the entry is copied only if the generic
                    // file contains "A".
                    val name = key.replace(".string", "")
                    if (genericPreferences.contains(name)) {
                        editor.putString(name, genericPreferences.getString(name, ""))
                    }
                    continue
                }
                if (key.endsWith(".int")) {
                    val name = key.replace(".int", "")
                    // contains is checked first, so the -1 and false defaults are never used. A
                    // stored value of a different type makes the typed getter throw
                    // ClassCastException.
                    if (genericPreferences.contains(name)) {
                        editor.putInt(name, genericPreferences.getInt(name, -1))
                    }
                    continue
                }
                if (key.endsWith(".long")) {
                    val name = key.replace(".long", "")
                    if (genericPreferences.contains(name)) {
                        editor.putLong(name, genericPreferences.getLong(name, -1L))
                    }
                    continue
                }
                if (key.endsWith(".bool")) {
                    val name = key.replace(".bool", "")
                    if (genericPreferences.contains(name)) {
                        editor.putBoolean(name, genericPreferences.getBoolean(name, false))
                    }
                }
            }
            editor.apply()
            // After the copy, ConsentSyncManager(context, 5, false).restoreData is called with the
            // generic id. Any Exception is logged and dropped, so a failed restore still returns
            // false and lets the caller reset the configuration.
            val syncManager = ConsentSyncManager(context, 5, false)
            try {
                syncManager.restoreData(true, genericProfileId, true, true)
            } catch (e: Exception) {
                Q_2.s("Error on restoreDataWithExceptionHandling,Error = ", e, 6, "OTSDKExceptions")
            }
        }
        // For any configuration except "0", the holder's OT_HAS_GROUP_CONFIG_CHANGED is set to
        // false and OTT_CONSENT_STATUS is passed through a_2.m. A non-null result goes to
        // Helper.h_2(context, 0).i with false.
        if (!"0".equals(configuration, ignoreCase = true)) {
            holder.getActivePreferences().edit().putBoolean("OT_HAS_GROUP_CONFIG_CHANGED", false).apply()
            val consentStatus = com.lansano.otpublishers.headless.Internal.a_2.m(
                holder.getActivePreferences().getString("OTT_CONSENT_STATUS", "")
            )
            if (consentStatus != null) {
                com.lansano.otpublishers.headless.Internal.Helper.h_2(context, 0).i(consentStatus, false)
            }
        }
        // False tells the caller to reset the configuration to "0".
        return false
    }

    /**
     * Returns a stored consent only for configuration "2", read through readAuthenticatedConsent.
     * "0", "1" and any other value give null. The store selection and the Q_2.w call run first in
     * every case.
     */
    fun getServerAuthenticatedConsent(): com.lansano.otpublishers.headless.Internal.authenticatedconsent.a_2? {
        val s = "com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER"
        val sharedPreferences = context.getSharedPreferences(s, 0)
        val isCmpMode = CmpSettings.isCmpMode
        val cmpProfilePrefs: SharedPreferences?
        val profilePrefs: SharedPreferences?
        val isMultiProfile: Boolean
        if (isCmpMode && Q_2.x(
                java.lang.Boolean.FALSE,
                (if (isCmpMode) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            OTLogger.c(3, "OTCMP", "activeprofileId = $profileId")
            cmpProfilePrefs = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                context, sharedPreferences, profileId, 0
            )
            profilePrefs = null
            isMultiProfile = true
        } else if (!Q_2.x(
                java.lang.Boolean.FALSE,
                (if (CmpSettings.isCmpMode) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            isMultiProfile = false
            profilePrefs = null
            cmpProfilePrefs = null
        } else {
            val profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            profilePrefs = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                context, sharedPreferences, profileId, 1
            )
            cmpProfilePrefs = null
            isMultiProfile = true
        }
        val cmpDefaultPreferences = context.getSharedPreferences(
            "com.lansano.otpublishers.headless.preference" + ".OT_CMP_DEFAULT_USER", 0
        )
        val isCmpMode1 = CmpSettings.isCmpMode
        if (isCmpMode1 && Q_2.x(
                java.lang.Boolean.FALSE,
                (if (isCmpMode1) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val profileId = cmpDefaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            val builder = Q_2.m(
                "activeprofileId = ", profileId, "OTCMP", 3,
                "com.lansano.otpublishers.headless.preference.OT_CMP_USER."
            )
            val profileHelper = com.lansano.otpublishers.headless.Internal.profile.a_2(context)
            val profileKey = profileHelper.o(profileId)
            Q_2.w(builder, profileKey ?: profileHelper.n(), context, 0, cmpDefaultPreferences)
        } else if (Q_2.x(
                java.lang.Boolean.FALSE,
                (if (CmpSettings.isCmpMode) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val profileId = cmpDefaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            val builder = StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_")
            val profileHelper = com.lansano.otpublishers.headless.Internal.profile.a_2(context)
            val profileKey = profileHelper.o(profileId)
            Q_2.w(builder, profileKey ?: profileHelper.n(), context, 0, cmpDefaultPreferences)
        }
        val selectedPreferences = if (CmpSettings.isCmpMode && isMultiProfile) {
            cmpProfilePrefs
        } else if (isMultiProfile) {
            profilePrefs
        } else {
            sharedPreferences
        }
        val configuration = selectedPreferences!!.getString("OT_SDK_AUTHENTICATED_CONSENT_CONFIGURATION", "0")
        LogHelper.log(3, "getOTSDKAuthenticatedConsentConfiguration = ", configuration, "authenticatedConsentFlow")
        // Only "2", ignoring case, returns a consent, and it is read from a holder built for the
        // CMP default user name.
        if (configuration != null && "2".equals(configuration, ignoreCase = true)) {
            return readAuthenticatedConsent(ProfilePreferenceHolder(context, ".OT_CMP_DEFAULT_USER"))
        }
        return null
    }

    /**
     * Builds the Connecticut GPP section from OT_GPP_SERVER_DATA in the chosen store. It returns
     * "" when that data is missing or unparsable, or when categoryIds is missing or empty.
     * Otherwise it fills eleven named fields and passes their joined form to gpp.a_2.a.
     * getJSONObject can still throw JSONException when categoryIds or general is present but is
     * not an object.
     */
    @Throws(JSONException::class)
    fun buildConnecticutGppString(): String {
        val s = "com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER"
        val sharedPreferences = context.getSharedPreferences(s, 0)
        val isCmpMode = CmpSettings.isCmpMode
        var profilePrefs: SharedPreferences? = null
        val cmpProfilePrefs: SharedPreferences?
        val isMultiProfile: Boolean
        if (isCmpMode && Q_2.x(
                java.lang.Boolean.FALSE,
                (if (isCmpMode) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            OTLogger.c(3, "OTCMP", "activeprofileId = $profileId")
            cmpProfilePrefs = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                context, sharedPreferences, profileId, 0
            )
            isMultiProfile = true
        } else if (!Q_2.x(
                java.lang.Boolean.FALSE,
                (if (CmpSettings.isCmpMode) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            isMultiProfile = false
            cmpProfilePrefs = null
        } else {
            val profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            profilePrefs = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                context, sharedPreferences, profileId, 1
            )
            cmpProfilePrefs = null
            isMultiProfile = true
        }
        com.lansano.otpublishers.headless.gpp.b_2(context, 0)
        val selectedPreferences = if (CmpSettings.isCmpMode && isMultiProfile) {
            cmpProfilePrefs
        } else if (isMultiProfile) {
            profilePrefs
        } else {
            sharedPreferences
        }
        val serverData = selectedPreferences!!.getString("OT_GPP_SERVER_DATA", "")
        // The labelled run returns the parsed object on success. A bad value, or one that a_2.p
        // accepts, falls through to an empty object, which has no categoryIds and so yields "".
        val gppData: JSONObject = run {
            if (!com.lansano.otpublishers.headless.Internal.a_2.p(serverData)) {
                try {
                    return@run JSONObject(serverData)
                } catch (e: JSONException) {
                    com.bumptech.glide.d_2.b("GPPStringHandlergetGppData failed :", e, 6, "OneTrust")
                }
            }
            JSONObject()
        }
        if (gppData.has("categoryIds")) {
            val categoryIds = gppData.getJSONObject("categoryIds")
            var general = JSONObject()
            // general stays an empty object unless it is present and JsonChecks.isEmpty rejects
            // it. In that case its optBoolean and optString calls below give false and "".
            if (gppData.has("general") && !JsonChecks.isEmpty(gppData.getJSONObject("general"))) {
                general = gppData.getJSONObject("general")
            }
            if (!JsonChecks.isEmpty(categoryIds)) {
                // Each category id is checked with the resolver's isCategoryPresent and valued
                // with getOptOutValue. optString returns "" for an id that is missing from
                // categoryIds.
                val resolver = GppConsentResolver(context, 25)
                val salePI = categoryIds.optString("salePI")
                val targetedAd = categoryIds.optString("targetedAd")
                // sharingNotice is 1 when either salePI or targetedAd is present, and 0 only when
                // both are absent. For example, salePI present and targetedAd absent gives
                // sharingNotice 1, saleOptOutNotice 1 and targetingAdNotice 0.
                val sharingNotice = if (!resolver.isCategoryPresent(salePI) && !resolver.isCategoryPresent(targetedAd)) 0 else 1
                val saleOptOutNotice = if (resolver.isCategoryPresent(categoryIds.optString("salePI"))) 1 else 0
                val targetingAdNotice = if (resolver.isCategoryPresent(categoryIds.optString("targetedAd"))) 1 else 0
                val saleOptOut = resolver.getOptOutValue(salePI)
                val targetOptOut = resolver.getOptOutValue(targetedAd)
                val knownChildSell: Int
                val knownChildShare: Int
                // Known-child values come from the resolver only when general.knownChildApplicable
                // is true. Otherwise sell, share and process are all 0.
                if (general.optBoolean("knownChildApplicable")) {
                    knownChildSell = resolver.getOptOutValue(categoryIds.optString("knownChildSell"))
                    knownChildShare = resolver.getOptOutValue(categoryIds.optString("knownChildSharePI"))
                } else {
                    knownChildShare = 0
                    knownChildSell = 0
                }
                val knownChildMap = HashMap<String, Any?>()
                MapHelper.putPair(knownChildSell, knownChildMap, "knownChildSell", knownChildShare, "knownChildShare")
                knownChildMap.put(
                    "knownChildProcess",
                    if (general.optBoolean("knownChildApplicable")) {
                        resolver.getOptOutValue(categoryIds.optString("knownChildProcess"))
                    } else {
                        0
                    }
                )
                val knownChildBuilder = StringBuilder()
                // Values are appended in the fixed order process, sell, share, each passed through
                // c_2.a with 2, to form the knownChildApplicable field. A key whose map value is
                // null is skipped.
                val knownChildKeys = arrayOf("knownChildProcess", "knownChildSell", "knownChildShare")
                for (index in 0 until 3) {
                    val value = knownChildMap.get(knownChildKeys[index]) as Int?
                    if (value != null) {
                        knownChildBuilder.append(com.lansano.otpublishers.headless.gpp.c_2.a(value, 2))
                    }
                }
                // SensitiveDataEncoder.encode receives general, categoryIds and the resolver, and
                // its toString is stored as sensitiveDataOptOut unchanged.
                val sensitiveData = SensitiveDataEncoder.encode(general, categoryIds, resolver)
                val isMspaEnabled = general.optBoolean("isMSPAEnabled")
                // mspaCovered is 1 when general.isMSPAEnabled is true and 2 otherwise.
                val mspaCovered = if (isMspaEnabled) 1 else 2
                val mspaOptionMode = if (isMspaEnabled) general.optString("mspaOptionMode") else null
                val mspaOptOutMode: Int
                val mspaServiceProvMode: Int
                // The option mode is matched exactly and case-sensitively. With MSPA on, "Opt-Out"
                // gives optOutMode 1 and serviceProvMode 2, while any other mode that a_2.p
                // rejects, even "opt-out", gives 2 and 1. With MSPA off, or with a mode that a_2.p
                // accepts, both are 0.
                if (isMspaEnabled && !com.lansano.otpublishers.headless.Internal.a_2.p(mspaOptionMode)) {
                    val isOptOut = "Opt-Out" == mspaOptionMode
                    mspaOptOutMode = if (isOptOut) 1 else 2
                    mspaServiceProvMode = if (!isOptOut) 1 else 2
                } else {
                    mspaServiceProvMode = 0
                    mspaOptOutMode = 0
                }
                // Version is passed to c_2.a as 1 with 6, and the numeric fields with 2. The array
                // fixes the order in which fields are handed to GppFieldJoiner.join, since the
                // HashMap itself has no order.
                val fields = HashMap<String, String?>()
                fields.put("Version", com.lansano.otpublishers.headless.gpp.c_2.a(1, 6))
                fields.put("sharingNotice", com.lansano.otpublishers.headless.gpp.c_2.a(sharingNotice, 2))
                fields.put("saleOptOutNotice", com.lansano.otpublishers.headless.gpp.c_2.a(saleOptOutNotice, 2))
                fields.put("targetingAdNotice", com.lansano.otpublishers.headless.gpp.c_2.a(targetingAdNotice, 2))
                fields.put("saleOptOut", com.lansano.otpublishers.headless.gpp.c_2.a(saleOptOut, 2))
                fields.put("targetOptOut", com.lansano.otpublishers.headless.gpp.c_2.a(targetOptOut, 2))
                fields.put("sensitiveDataOptOut", sensitiveData.toString())
                fields.put("knownChildApplicable", knownChildBuilder.toString())
                fields.put("mspaCovered", com.lansano.otpublishers.headless.gpp.c_2.a(mspaCovered, 2))
                fields.put("mspaOptOutMode", com.lansano.otpublishers.headless.gpp.c_2.a(mspaOptOutMode, 2))
                fields.put("mspaServiceProvMode", com.lansano.otpublishers.headless.gpp.c_2.a(mspaServiceProvMode, 2))
                return com.lansano.otpublishers.headless.gpp.a_2.a(
                    GppFieldJoiner.join(
                        fields,
                        arrayOf(
                            "Version", "sharingNotice", "saleOptOutNotice", "targetingAdNotice", "saleOptOut",
                            "targetOptOut", "sensitiveDataOptOut", "knownChildApplicable", "mspaCovered",
                            "mspaOptOutMode", "mspaServiceProvMode"
                        )
                    )
                )
            }
        }
        return ""
    }

    /**
     * Reports a new user when OT_PROFILE_DATA in the chosen store holds fetch.preferences as an
     * empty array.
     */
    fun isNewUserProfile(): Boolean {
        val s = "com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER"
        val sharedPreferences = context.getSharedPreferences(s, 0)
        val isCmpMode = CmpSettings.isCmpMode
        val cmpProfilePrefs: SharedPreferences?
        val profilePrefs: SharedPreferences?
        val isMultiProfile: Boolean
        // Here the else-if tests the flag without negation, so a set flag gives the per-profile
        // store and an unset flag the default file. The outcome matches the choice in the other
        // methods.
        if (isCmpMode && Q_2.x(
                java.lang.Boolean.FALSE,
                (if (isCmpMode) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            OTLogger.c(3, "OTCMP", "activeprofileId = $profileId")
            cmpProfilePrefs = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                context, sharedPreferences, profileId, 0
            )
            profilePrefs = null
            isMultiProfile = true
        } else if (Q_2.x(
                java.lang.Boolean.FALSE,
                (if (CmpSettings.isCmpMode) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            profilePrefs = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                context, sharedPreferences, profileId, 1
            )
            cmpProfilePrefs = null
            isMultiProfile = true
        } else {
            isMultiProfile = false
            profilePrefs = null
            cmpProfilePrefs = null
        }
        val cmpDefaultPreferences = context.getSharedPreferences(
            "com.lansano.otpublishers.headless.preference" + ".OT_CMP_DEFAULT_USER", 0
        )
        val isCmpMode1 = CmpSettings.isCmpMode
        var isNewUser = false
        // With the flag set, both branches open the per-user file and pass it, together with the
        // CMP default file, to Preferences.b_2. With the flag off nothing is done.
        if (isCmpMode1 && Q_2.x(
                java.lang.Boolean.FALSE,
                (if (isCmpMode1) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val profileId = cmpDefaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            val builder = Q_2.m(
                "activeprofileId = ", profileId, "OTCMP", 3,
                "com.lansano.otpublishers.headless.preference.OT_CMP_USER."
            )
            val profileHelper = com.lansano.otpublishers.headless.Internal.profile.a_2(context)
            val profileKey = profileHelper.o(profileId)
            val key = profileKey ?: profileHelper.n()
            val profilePreferences = Q_2.e(builder, key, context, 0)
            com.lansano.otpublishers.headless.Internal.Preferences.b_2(cmpDefaultPreferences, profilePreferences)
        } else if (Q_2.x(
                java.lang.Boolean.FALSE,
                (if (CmpSettings.isCmpMode) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val profileId = cmpDefaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            val builder = StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_")
            val profileHelper = com.lansano.otpublishers.headless.Internal.profile.a_2(context)
            val profileKey = profileHelper.o(profileId)
            val key = profileKey ?: profileHelper.n()
            val profilePreferences = Q_2.e(builder, key, context, 0)
            com.lansano.otpublishers.headless.Internal.Preferences.b_2(cmpDefaultPreferences, profilePreferences)
        }
        // Malformed JSON is logged and treated as an empty object, so it yields false rather than
        // an error.
        val profileData: JSONObject = try {
            val selectedPreferences = if (CmpSettings.isCmpMode && isMultiProfile) {
                cmpProfilePrefs
            } else if (isMultiProfile) {
                profilePrefs
            } else {
                sharedPreferences
            }
            val profileDataString = selectedPreferences!!.getString("OT_PROFILE_DATA", "")
            if (!com.lansano.otpublishers.headless.Internal.a_2.p(profileDataString)) {
                JSONObject(profileDataString)
            } else {
                JSONObject()
            }
        } catch (e: JSONException) {
            Q_2.u("error while getting profile data json, err: ", e, 6, "OneTrust")
            JSONObject()
        }
        if (profileData.has("fetch")) {
            try {
                val fetch = profileData.getJSONObject("fetch")
                // Only an explicit empty preferences array marks a new user. A fetch without
                // preferences, or with entries, keeps false. A preferences value that is not an
                // array throws, which is logged.
                if (fetch.has("preferences") && fetch.getJSONArray("preferences").length() == 0) {
                    isNewUser = true
                }
            } catch (e: JSONException) {
                OTLogger.c(6, "authenticatedConsentFlow", "Error on parsing profile data.")
            }
        }
        FlagLogger.log("New user profile flow = ", 3, "authenticatedConsentFlow", isNewUser)
        return isNewUser
    }

    /**
     * A thin wrapper that takes the flags first. NameNotFoundException propagates when no package
     * with that name is installed.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getApplicationInfo(flags: Int, packageName: String): ApplicationInfo {
        return context.packageManager.getApplicationInfo(packageName, flags)
    }

    /**
     * A thin wrapper like the one above. PackageManager throws NameNotFoundException for an
     * unknown package.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo(flags: Int, packageName: String): PackageInfo {
        return context.packageManager.getPackageInfo(packageName, flags)
    }

    /**
     * When the calling uid equals this process's uid, as it does outside a Binder call,
     * InstantApps.isInstantApp checks this app. For another caller, the package name is looked up
     * from its uid, and a uid with no name gives false.
     */
    fun isCallerInstantApp(): Boolean {
        val callingUid = Binder.getCallingUid()
        val myUid = android.os.Process.myUid()
        if (callingUid == myUid) {
            return InstantApps.isInstantApp(context)
        }
        val nameForUid = context.packageManager.getNameForUid(Binder.getCallingUid())
        if (nameForUid != null) {
            return context.packageManager.isInstantApp(nameForUid)
        }
        return false
    }

    companion object {
        @JvmStatic
        fun readAuthenticatedConsent(holder: ProfilePreferenceHolder): com.lansano.otpublishers.headless.Internal.authenticatedconsent.a_2? {
            val consentString = holder.getActivePreferences().getString("OT_CMP_OT_CONSENT_STR", "")
            if (!com.lansano.otpublishers.headless.Internal.a_2.p(consentString)) {
                val lastConsentedDate = holder.getActivePreferences().getString("OT_CMP_LAST_CONSENTED_DATE", null)
                val lastConsentedTime = if (lastConsentedDate != null &&
                    !com.lansano.otpublishers.headless.Internal.a_2.p(lastConsentedDate)
                ) {
                    Instant.parse(lastConsentedDate).toEpochMilli()
                } else {
                    0L
                }
                if (lastConsentedTime != 0L) {
                    val preferences = holder.getActivePreferences()
                    // IABGPP_2_String is used when it is non-empty, and IABTCF_TCString replaces
                    // it otherwise. With both set, the GPP section wins.
                    var tcString = preferences.getString("IABGPP_2_String", "")
                    if (tcString == null || tcString.length == 0) {
                        tcString = preferences.getString("IABTCF_TCString", "")
                    }
                    val tcValue = if (com.lansano.otpublishers.headless.Internal.a_2.p(tcString)) "" else tcString
                    val gppPreferences = holder.getActivePreferences()
                    val gppString = gppPreferences.getString("IABGPP_HDR_GppString", "")
                    val gppValue = if (com.lansano.otpublishers.headless.Internal.a_2.p(gppString)) "" else gppString
                    val addtlPreferences = holder.getActivePreferences()
                    val addtlConsent = addtlPreferences.getString("IABTCF_AddtlConsent", "")
                    val addtlValue = if (com.lansano.otpublishers.headless.Internal.a_2.p(addtlConsent)) "" else addtlConsent
                    return com.lansano.otpublishers.headless.Internal.authenticatedconsent.a_2(
                        consentString, lastConsentedTime, tcValue, gppValue, addtlValue
                    )
                }
            }
            return null
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun getGoogleVendorsGeneralText(wrapper: ContextWrapper): String {
            val sharedPreferences = wrapper.getSharedPreferences(
                "com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0
            )
            val isCmpMode = CmpSettings.isCmpMode
            var profilePrefs: SharedPreferences? = null
            val cmpProfilePrefs: SharedPreferences?
            val isMultiProfile: Boolean
            if (isCmpMode && Q_2.x(
                    java.lang.Boolean.FALSE,
                    (if (isCmpMode) ProfilePreferenceHolder(0, wrapper, ".OT_CMP_DEFAULT_USER")
                    else ProfilePreferenceHolder(0, wrapper, "OTT_DEFAULT_USER")).getActivePreferences(),
                    "OT_ENABLE_MULTI_PROFILE"
                )
            ) {
                val profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                OTLogger.c(3, "OTCMP", "activeprofileId = $profileId")
                cmpProfilePrefs = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                    wrapper, sharedPreferences, profileId, 0
                )
                isMultiProfile = true
            } else if (!Q_2.x(
                    java.lang.Boolean.FALSE,
                    (if (CmpSettings.isCmpMode) ProfilePreferenceHolder(0, wrapper, ".OT_CMP_DEFAULT_USER")
                    else ProfilePreferenceHolder(0, wrapper, "OTT_DEFAULT_USER")).getActivePreferences(),
                    "OT_ENABLE_MULTI_PROFILE"
                )
            ) {
                isMultiProfile = false
                cmpProfilePrefs = null
            } else {
                val profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                profilePrefs = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                    wrapper, sharedPreferences, profileId, 1
                )
                cmpProfilePrefs = null
                isMultiProfile = true
            }
            val cmpDefaultPreferences = wrapper.getSharedPreferences(
                "com.lansano.otpublishers.headless.preference" + ".OT_CMP_DEFAULT_USER", 0
            )
            val isCmpMode1 = CmpSettings.isCmpMode
            if (isCmpMode1 && Q_2.x(
                    java.lang.Boolean.FALSE,
                    (if (isCmpMode1) ProfilePreferenceHolder(0, wrapper, ".OT_CMP_DEFAULT_USER")
                    else ProfilePreferenceHolder(0, wrapper, "OTT_DEFAULT_USER")).getActivePreferences(),
                    "OT_ENABLE_MULTI_PROFILE"
                )
            ) {
                val profileId = cmpDefaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                val builder = Q_2.m(
                    "activeprofileId = ", profileId, "OTCMP", 3,
                    "com.lansano.otpublishers.headless.preference.OT_CMP_USER."
                )
                val profileHelper = com.lansano.otpublishers.headless.Internal.profile.a_2(wrapper)
                val profileKey = profileHelper.o(profileId)
                val profilePreferences = wrapper.getSharedPreferences(
                    builder.append(profileKey ?: profileHelper.n()).toString(), 0
                )
                cmpDefaultPreferences.edit()
                profilePreferences.edit()
            } else if (Q_2.x(
                    java.lang.Boolean.FALSE,
                    (if (CmpSettings.isCmpMode) ProfilePreferenceHolder(0, wrapper, ".OT_CMP_DEFAULT_USER")
                    else ProfilePreferenceHolder(0, wrapper, "OTT_DEFAULT_USER")).getActivePreferences(),
                    "OT_ENABLE_MULTI_PROFILE"
                )
            ) {
                val profileId = cmpDefaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                val builder = StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_")
                val profileHelper = com.lansano.otpublishers.headless.Internal.profile.a_2(wrapper)
                val profileKey = profileHelper.o(profileId)
                val profilePreferences = wrapper.getSharedPreferences(
                    builder.append(profileKey ?: profileHelper.n()).toString(), 0
                )
                cmpDefaultPreferences.edit()
                profilePreferences.edit()
            }
            val mobileData: JSONObject = try {
                val selectedPreferences = if (CmpSettings.isCmpMode && isMultiProfile) {
                    cmpProfilePrefs
                } else if (isMultiProfile) {
                    profilePrefs
                } else {
                    sharedPreferences
                }
                val mobileDataString = selectedPreferences!!.getString("OT_MOBILE_DATA", "")
                if (!com.lansano.otpublishers.headless.Internal.a_2.p(mobileDataString)) {
                    JSONObject(mobileDataString)
                } else {
                    JSONObject()
                }
            } catch (e: JSONException) {
                Q_2.u("error while getting mobile data json, err: ", e, 6, "OneTrust")
                JSONObject()
            }
            if (mobileData.has("preferenceCenterData")) {
                val preferenceCenterData = mobileData.getJSONObject("preferenceCenterData")
                if (preferenceCenterData.has("googleVendors")) {
                    val googleVendors = preferenceCenterData.getJSONObject("googleVendors")
                    if (googleVendors.has("general")) {
                        return googleVendors.getJSONObject("general").getString("text")
                    }
                }
            }
            return ""
        }

        /**
         * Filters the new Google vendor list and writes it to OT_GOOGLE_ACTIVE_VENDOR_LIST in the
         * holder's active store. Vendors marked inactive in the culture data's
         * OverridenGoogleVendors are removed. Each remaining vendor then gets a consent value from
         * the saved list, or the default for the vendor consent model.
         */
        @JvmStatic
        fun updateGoogleVendorConsent(
            context: Context,
            holder: ProfilePreferenceHolder,
            savedGoogleActiveVendorList: JSONObject,
            rawNewGoogleActiveGVL: JSONObject,
        ) {
            var vendors = rawNewGoogleActiveGVL
            try {
                if (!rawNewGoogleActiveGVL.has("vendors")) {
                    // This return leaves the method before the final write, so without a vendors
                    // key the stored list is kept as it was.
                    return
                }
                // If vendors is not an object, getJSONObject throws and the catch logs it. The
                // final write then stores the whole raw input instead.
                vendors = rawNewGoogleActiveGVL.getJSONObject("vendors")
                val sharedPreferences = context.getSharedPreferences(
                    "com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0
                )
                val isCmpMode = CmpSettings.isCmpMode
                val cmpProfilePrefs: SharedPreferences?
                val profilePrefs: SharedPreferences?
                val isMultiProfile: Boolean
                if (isCmpMode && BooleanStrings.isTrue(
                        (if (isCmpMode) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                        else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences()
                            .getString("OT_ENABLE_MULTI_PROFILE", java.lang.Boolean.FALSE.toString())
                    )
                ) {
                    val profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                    OTLogger.c(3, "OTCMP", "activeprofileId = $profileId")
                    cmpProfilePrefs = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                        context, sharedPreferences, profileId, 0
                    )
                    profilePrefs = null
                    isMultiProfile = true
                } else if (BooleanStrings.isTrue(
                        (if (CmpSettings.isCmpMode) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                        else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences()
                            .getString("OT_ENABLE_MULTI_PROFILE", java.lang.Boolean.FALSE.toString())
                    )
                ) {
                    val profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                    profilePrefs = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                        context, sharedPreferences, profileId, 1
                    )
                    cmpProfilePrefs = null
                    isMultiProfile = true
                } else {
                    isMultiProfile = false
                    cmpProfilePrefs = null
                    profilePrefs = null
                }
                val cmpDefaultPreferences = context.getSharedPreferences(
                    "com.lansano.otpublishers.headless.preference" + ".OT_CMP_DEFAULT_USER", 0
                )
                val isCmpMode1 = CmpSettings.isCmpMode
                if (isCmpMode1 && BooleanStrings.isTrue(
                        (if (isCmpMode1) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                        else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences()
                            .getString("OT_ENABLE_MULTI_PROFILE", java.lang.Boolean.FALSE.toString())
                    )
                ) {
                    val profileId = cmpDefaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                    OTLogger.c(3, "OTCMP", "activeprofileId = $profileId")
                    val builder = StringBuilder("com.lansano.otpublishers.headless.preference.OT_CMP_USER.")
                    val profileHelper = com.lansano.otpublishers.headless.Internal.profile.a_2(context)
                    var profileKey = profileHelper.o(profileId)
                    if (profileKey == null) {
                        profileKey = profileHelper.n()
                    }
                    val profilePreferences = context.getSharedPreferences(builder.append(profileKey).toString(), 0)
                    cmpDefaultPreferences.edit()
                    profilePreferences.edit()
                } else if (BooleanStrings.isTrue(
                        (if (CmpSettings.isCmpMode) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                        else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences()
                            .getString("OT_ENABLE_MULTI_PROFILE", java.lang.Boolean.FALSE.toString())
                    )
                ) {
                    val profileId = cmpDefaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                    val builder = StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_")
                    val profileHelper = com.lansano.otpublishers.headless.Internal.profile.a_2(context)
                    var profileKey = profileHelper.o(profileId)
                    if (profileKey == null) {
                        profileKey = profileHelper.n()
                    }
                    val profilePreferences = context.getSharedPreferences(builder.append(profileKey).toString(), 0)
                    cmpDefaultPreferences.edit()
                    profilePreferences.edit()
                }
                val selectedPreferences = if (CmpSettings.isCmpMode && isMultiProfile) {
                    cmpProfilePrefs
                } else if (isMultiProfile) {
                    profilePrefs
                } else {
                    sharedPreferences
                }
                val cultureData = selectedPreferences!!.getString("OTT_CULTURE_DOMAIN_DATA", "")
                // Culture data that a_2.p accepts, or that fails to parse, becomes an empty
                // object. No vendor is then overridden, and the consent model is "".
                val cultureDomainData: JSONObject = if (com.lansano.otpublishers.headless.Internal.a_2.p(cultureData)) {
                    JSONObject()
                } else {
                    try {
                        JSONObject(cultureData)
                    } catch (e: JSONException) {
                        OTLogger.c(6, "OneTrust", "error while returning culture domain data, err: " + e.message)
                        JSONObject()
                    }
                }
                var overriddenVendors = JSONObject()
                if (cultureDomainData.has("OverridenGoogleVendors") && !cultureDomainData.isNull("OverridenGoogleVendors")) {
                    overriddenVendors = cultureDomainData.getJSONObject("OverridenGoogleVendors")
                }
                val vendorConsentModel = if (cultureDomainData.has("VendorConsentModel")) {
                    cultureDomainData.getString("VendorConsentModel")
                } else {
                    ""
                }
                // Only the exact lower-case "opt-out" model gives default consent "1". Any other
                // model, including a missing one, gives "0".
                val defaultConsent = if ("opt-out" == vendorConsentModel) "1" else "0"
                OTLogger.c(3, "GoogleVendorHelper", "domain id contains overridden vendors")
                val names = overriddenVendors.names()
                if (names != null) {
                    var i = 0
                    // A vendor is removed only when it is both in the new list and marked active
                    // false in the overrides. An override entry that is not an object, or lacks
                    // active, throws and skips the status step, but the partly filtered list is
                    // still written.
                    while (i < names.length()) {
                        val vendorId = names.getString(i)
                        if (vendors.has(vendorId) && !overriddenVendors.getJSONObject(vendorId).getBoolean("active")) {
                            vendors.remove(vendorId)
                        }
                        i++
                    }
                }
                // Fills consent for every remaining vendor from the saved list, falling back to
                // defaultConsent.
                applyVendorConsentStatus(defaultConsent, savedGoogleActiveVendorList, vendors)
            } catch (e: JSONException) {
                Q_2.u("error on parsing google vendors, error = ", e, 6, "GoogleVendorHelper")
            }
            // Runs after the try even when a JSONException was caught, so a list is stored unless
            // the early return was taken.
            com.bumptech.glide.e_2.a(holder.getActivePreferences(), "OT_GOOGLE_ACTIVE_VENDOR_LIST", vendors.toString())
        }

        @JvmStatic
        fun syncGoogleVendorList(context: Context, newGoogleActiveVendorList: String) {
            OTLogger.c(3, "GoogleVendorHelper", "Parsing Google vendor list.")
            if (com.lansano.otpublishers.headless.Internal.a_2.p(newGoogleActiveVendorList)) {
                return
            }
            // The default user holder supplies the saved list and receives the writes that follow.
            val otPreferenceHolder = ProfilePreferenceHolder(context, "OTT_DEFAULT_USER")
            val savedGoogleActiveVendorList = otPreferenceHolder.getActivePreferences()
                .getString("OT_GOOGLE_ACTIVE_VENDOR_LIST", null)
            var activeGvlJsonObj = JSONObject()
            if (!com.lansano.otpublishers.headless.Internal.a_2.p(savedGoogleActiveVendorList)) {
                try {
                    activeGvlJsonObj = JSONObject(savedGoogleActiveVendorList)
                } catch (e: JSONException) {
                    Q_2.u(
                        "Error on parsing google vendors on savedGoogleActiveVendorList, error = ",
                        e,
                        6,
                        "GoogleVendorHelper"
                    )
                }
            }
            var newGoogleActiveGvl = JSONObject()
            try {
                newGoogleActiveGvl = JSONObject(newGoogleActiveVendorList)
                val preferences = otPreferenceHolder.getActivePreferences()
                val completeObject = newGoogleActiveGvl.toString()
                // The complete parsed object is stored under OT_GOOGLE_GVL_COMPLETE_OBJECT before
                // any filtering, so it keeps the inactive vendors that the active list drops.
                preferences.edit().putString("OT_GOOGLE_GVL_COMPLETE_OBJECT", completeObject).apply()
            } catch (e1: JSONException) {
                Q_2.u(
                    "Error on parsing google vendors on newGoogleActiveVendorList, error = ",
                    e1,
                    6,
                    "GoogleVendorHelper"
                )
            }
            updateGoogleVendorConsent(context, otPreferenceHolder, activeGvlJsonObj, newGoogleActiveGvl)
            // ProfileSyncHelper(context, 27) supplies the primary holder, the profile data and the
            // sync-enabled check used at the end.
            val syncHelper = ProfileSyncHelper(context, 27)
            val sharedPreferences = context.getSharedPreferences(
                "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0
            )
            val cmpRequestForProfile = CmpSettings.isCmpMode
            // Calls Q_2.w for the active per-user file, passing the default user file rather than
            // the CMP default file that the later block uses.
            if (cmpRequestForProfile && Q_2.x(
                    java.lang.Boolean.FALSE,
                    (if (cmpRequestForProfile) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                    else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                    "OT_ENABLE_MULTI_PROFILE"
                )
            ) {
                val profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                val builder = LogBuilder.logAndStart(
                    "activeprofileId = ", profileId, "OTCMP", 3,
                    "com.lansano.otpublishers.headless.preference.OT_CMP_USER."
                )
                val profileHelper = com.lansano.otpublishers.headless.Internal.profile.a_2(context)
                val profileKey = profileHelper.o(profileId)
                Q_2.w(builder, profileKey ?: profileHelper.n(), context, 0, sharedPreferences)
            } else if (Q_2.x(
                    java.lang.Boolean.FALSE,
                    (if (CmpSettings.isCmpMode) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                    else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                    "OT_ENABLE_MULTI_PROFILE"
                )
            ) {
                val profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                val builder = StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_")
                val profileHelper = com.lansano.otpublishers.headless.Internal.profile.a_2(context)
                val profileKey = profileHelper.o(profileId)
                Q_2.w(builder, profileKey ?: profileHelper.n(), context, 0, sharedPreferences)
            }
            PreferenceManager.getDefaultSharedPreferences(context)
            val templatePreferences = context.getSharedPreferences(
                "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0
            )
            val cmpRequestForProfile2 = CmpSettings.isCmpMode
            val cmpProfilePrefs: SharedPreferences?
            val profilePrefs: SharedPreferences?
            val isMultiProfile: Boolean
            // Chooses the store for OT_TEMPLATE_TYPE with the same rule used elsewhere.
            if (cmpRequestForProfile2 && Q_2.x(
                    java.lang.Boolean.FALSE,
                    (if (cmpRequestForProfile2) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                    else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                    "OT_ENABLE_MULTI_PROFILE"
                )
            ) {
                val profileId = templatePreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                OTLogger.c(3, "OTCMP", "activeprofileId = $profileId")
                cmpProfilePrefs = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                    context, templatePreferences, profileId, 0
                )
                isMultiProfile = true
                profilePrefs = null
            } else if (Q_2.x(
                    java.lang.Boolean.FALSE,
                    (if (CmpSettings.isCmpMode) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                    else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                    "OT_ENABLE_MULTI_PROFILE"
                )
            ) {
                val profileId = templatePreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                profilePrefs = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                    context, templatePreferences, profileId, 1
                )
                isMultiProfile = true
                cmpProfilePrefs = null
            } else {
                isMultiProfile = false
                cmpProfilePrefs = null
                profilePrefs = null
            }
            val cmpDefaultPreferences = context.getSharedPreferences(
                "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", 0
            )
            val cmpRequestForProfile3 = CmpSettings.isCmpMode
            if (cmpRequestForProfile3 && Q_2.x(
                    java.lang.Boolean.FALSE,
                    (if (cmpRequestForProfile3) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                    else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                    "OT_ENABLE_MULTI_PROFILE"
                )
            ) {
                val profileId = cmpDefaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                val builder = LogBuilder.logAndStart(
                    "activeprofileId = ", profileId, "OTCMP", 3,
                    "com.lansano.otpublishers.headless.preference.OT_CMP_USER."
                )
                val profileHelper = com.lansano.otpublishers.headless.Internal.profile.a_2(context)
                val profileKey = profileHelper.o(profileId)
                Q_2.w(builder, profileKey ?: profileHelper.n(), context, 0, cmpDefaultPreferences)
            } else if (Q_2.x(
                    java.lang.Boolean.FALSE,
                    (if (CmpSettings.isCmpMode) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                    else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                    "OT_ENABLE_MULTI_PROFILE"
                )
            ) {
                val profileId = cmpDefaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                val builder = StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_")
                val profileHelper = com.lansano.otpublishers.headless.Internal.profile.a_2(context)
                val profileKey = profileHelper.o(profileId)
                Q_2.w(builder, profileKey ?: profileHelper.n(), context, 0, cmpDefaultPreferences)
            }
            val tempType = (if (CmpSettings.isCmpMode && isMultiProfile) cmpProfilePrefs
            else if (isMultiProfile) profilePrefs else templatePreferences)!!
                .getString("OT_TEMPLATE_TYPE", "")
            val isEmptyTemplate = com.lansano.otpublishers.headless.Internal.a_2.p(tempType)
            try {
                // The sync runs only when three things hold: TemplateTypes.isIabTemplate accepts
                // the template, OTT_DATA_SUBJECT_IDENTIFIER_TYPE equals 2, and
                // syncHelper.isSyncEnabled() is true. A missing identifier type reads as 1, so it
                // fails the test. The cast of syncHelper.primary throws ClassCastException if it
                // is not a ProfilePreferenceHolder.
                val isIabTemplate = TemplateTypes.isIabTemplate(if (isEmptyTemplate) "" else tempType)
                val key = syncHelper.primary as ProfilePreferenceHolder
                if (isIabTemplate &&
                    key.getActivePreferences().getInt("OTT_DATA_SUBJECT_IDENTIFIER_TYPE", 1) == 2 &&
                    syncHelper.isSyncEnabled()
                ) {
                    var syncGroupId = key.getActivePreferences().getString("OT_SYNC_GROUP_ID", "")
                    if (com.lansano.otpublishers.headless.Internal.a_2.p(syncGroupId)) {
                        syncGroupId = ""
                    }
                    // hasGacString is true only when OT_SYNC_GROUP_ID is set and the profile
                    // data's fetch.syncGroups holds that group with a gacString key. A missing
                    // fetch or syncGroups gives false.
                    val hasGacString = if (!com.lansano.otpublishers.headless.Internal.a_2.p(syncGroupId)) {
                        var syncGroupsObj = JSONObject()
                        val profileData = syncHelper.getProfileData()
                        if (profileData.has("fetch")) {
                            val fetchObj = profileData.getJSONObject("fetch")
                            if (fetchObj.has("syncGroups")) {
                                syncGroupsObj = fetchObj.getJSONObject("syncGroups")
                            }
                        }
                        if (syncGroupsObj.has(syncGroupId)) {
                            syncGroupsObj.getJSONObject(syncGroupId).has("gacString")
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                    // With a gac string and an IABTCF_AddtlConsent value in the default
                    // SharedPreferences that a_2.p rejects, ConsentSyncManager(context, 3,
                    // false).sync() runs. A JSONException anywhere in this try is logged and not
                    // rethrown.
                    if (hasGacString) {
                        val addtlConsentString: String? = PreferenceManager.getDefaultSharedPreferences(context)
                            .getString("IABTCF_AddtlConsent", "")
                        if (addtlConsentString != null &&
                            !com.lansano.otpublishers.headless.Internal.a_2.p(addtlConsentString)
                        ) {
                            PreferenceManager.getDefaultSharedPreferences(context).edit()
                                .putString("IABTCF_AddtlConsent", addtlConsentString).apply()
                            ConsentSyncManager(context, 3, false).sync()
                        }
                        return
                    }
                }
                return
            } catch (jSONException: JSONException) {
                com.bumptech.glide.d_2.b("error on syncing google vendor data ", jSONException, 6, "GoogleVendorHelper")
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun applyVendorConsentStatus(status: String, localsAPIVendorData: JSONObject, otLocalConsentJson: JSONObject) {
            val names = otLocalConsentJson.names() ?: return
            for (i in 0..<names.length()) {
                val vendorId = names.getString(i)
                val vendorJson = otLocalConsentJson.getJSONObject(vendorId)
                val isAPIAvailable = localsAPIVendorData.has(vendorId)
                if (isAPIAvailable) {
                    val consent: Int =
                        localsAPIVendorData.getJSONObject(vendorId).getInt(if (CmpSettings.isCmpMode) "consentStatus" else "consent")
                    vendorJson.put(if (CmpSettings.isCmpMode) "consentStatus" else "consent", consent)
                } else {
                    vendorJson.put(if (CmpSettings.isCmpMode) "consentStatus" else "consent", status)
                }
                otLocalConsentJson.put(vendorId, vendorJson)
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun hasNewerConsentRecord(consentModificationTime: Long, serverPreferencesData: JSONObject): Boolean {
            if (serverPreferencesData.has("preferences")) {
                val consentedPurposeJsonArray: JSONArray =
                    serverPreferencesData.getJSONArray("preferences")
                if (consentedPurposeJsonArray.length() != 0) {
                    var recentTime = 0L
                    var consentDateTimestamp: Long
                    for (k in 0..<consentedPurposeJsonArray.length()) {
                        val purposeJSONObject = consentedPurposeJsonArray.getJSONObject(k)
                        consentDateTimestamp = if (purposeJSONObject.has("consentDate")) {
                            val str = purposeJSONObject.getString("consentDate")
                            if (!"null".equals(str, ignoreCase = true) &&
                                !com.lansano.otpublishers.headless.Internal.a_2.p(str)
                            ) {
                                Instant.parse(str).toEpochMilli()
                            } else {
                                -1L
                            }
                        } else {
                            0L
                        }
                        if (consentDateTimestamp > recentTime) {
                            recentTime = consentDateTimestamp
                        }
                    }
                    OTLogger.c(3, "authenticatedConsentFlow", "recent consented time stamp = $recentTime")
                    if (consentModificationTime > recentTime) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun getProfileSyncStatus(otSharedPreferenceUtils: ProfilePreferenceHolder): Int {
            val profileSyncData =
                otSharedPreferenceUtils.getActivePreferences().getString("OTT_FORMATTED_DATA_TO_RETURN", null)
            var profileSyncStatusCode = 0
            if (profileSyncData != null) {
                try {
                    val formattedData = JSONObject(profileSyncData)
                    if (formattedData.has("status")) {
                        val profileStatusObj = formattedData.getJSONObject("status")
                        if (profileStatusObj.has("profile")) {
                            val profileJsonObj = profileStatusObj.getJSONObject("profile")
                            if (profileJsonObj.has("code")) {
                                profileSyncStatusCode = profileJsonObj.getInt("code")
                            }
                        }
                    }
                } catch (e: JSONException) {
                    Q_2.u("Error on parsing OT formatted data. Error = ", e, 6, "authenticatedConsentFlow")
                    profileSyncStatusCode = 0
                }
            }
            OTLogger.c(3, "authenticatedConsentFlow", "Profile sync status = $profileSyncStatusCode")
            return profileSyncStatusCode
        }
    }
}
