/*
 * Turns stored consent settings into encoded GPP section strings, and also serves raw resources to
 * a loader registry. computeCaliforniaString picks the active preference set and checks that GPP
 * is enabled and the template type matches; it then calls buildGppString and stores a non-blank
 * result in the default shared preferences. Mode 3 selects the CPRA/CCPA fields and key
 * IABGPP_8_String; every other mode goes to the UCPA path and IABGPP_11_String. Both the compute
 * step and the build step branch on the same mode field, so they always agree. The companion
 * resumes the last scheduled consent-logging job, retries the upload of its stored payload, and
 * checks response JSON for errors.
 */
package app.consent

import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.preference.PreferenceManager
import androidx.lifecycle.B
import subtitle.SubtitleDecoderFactory
import app.consent.util.CmpPreferenceUtils
import app.preferences.ProfilePreferenceHolder
import app.storage.codec.ModifierExt
import app.task.MetadataLoadTask
import callback.CompletionCallback
import com.google.android.gms.internal.measurement.D1_2
import com.google.android.gms.internal.pal.Q_2
import com.lansano.otpublishers.headless.Internal.Helper.h_2
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.cmp.api.r_2
import com.lansano.otpublishers.headless.gpp.c_2
import db.DatabaseCall
import encoding.FieldEncoder
import future.CallbackResolver
import loader.ContextLoader
import loader.Loader
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.RawResourceLoader
import loader.RawResourceOpener
import query.StatusQuery
import status.ConsentStatusReader
import text.BooleanStrings
import work.WorkScheduler
import java.io.IOException
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as both the loader factory and the raw-resource opener its loaders use. The mode and
 * context fields are fixed at construction and drive every later branch.
 */
class ConsentHelper : PlaybackProgress, LoaderFactory, RawResourceOpener {

    /**
     * Matches the type that open returns and that close expects.
     */
    override fun getDataClass(): Class<*> {
        return AssetFileDescriptor::class.java
    }

    /**
     * Runs MetadataLoadTask on a pool that has no core threads and at most one worker. The first
     * execute starts that one thread, and any further tasks wait in the unbounded deque for it.
     */
    override fun load(callback: ModifierExt) {
        val threadFactory = NamedThreadFactory("EmojiCompatInitializer", 0)

        val executor = ThreadPoolExecutor(
            0 /* corePoolSize */,
            1 /* maxPoolSize */,
            15L /* keepAliveTime */,
            TimeUnit.SECONDS /* keepAliveUnit */,
            LinkedBlockingDeque<Runnable>(),
            threadFactory
        )

        // Lets the only thread end after 15 idle seconds. ThreadPoolExecutor throws
        // IllegalArgumentException here if keepAliveTime is not above zero, so the 15L must stay
        // positive.
        executor.allowCoreThreadTimeOut(true)

        // The task receives this helper, the caller's callback and the executor itself.
        executor.execute(MetadataLoadTask(this, callback, executor, 1))
    }

    /**
     * The theme is not used. Resources.openRawResourceFd throws Resources.NotFoundException for an
     * id that does not exist.
     */
    override fun open(id: Int, theme: Resources.Theme?, resources: Resources): Any {
        return resources.openRawResourceFd(id)
    }

    /**
     * Only accepts objects produced by open. Anything other than an AssetFileDescriptor fails the
     * cast with ClassCastException before close is reached.
     */
    @Throws(IOException::class)
    override fun close(obj: Any) {
        val assetFd = obj as AssetFileDescriptor
        assetFd.close()
    }

    /**
     * Mode 6 builds a RawResourceLoader that calls back into this object's open and close. Every
     * other mode gets a ContextLoader, and the registry argument is ignored.
     */
    override fun build(registry: LoaderRegistry): Loader {
        return when (mode) {
            6 -> RawResourceLoader(context, this)
            else -> ContextLoader(context, 2)
        }
    }

    /**
     * Selects the behaviour everywhere: 3 means CPRA/CCPA in the consent methods, 6 means
     * raw-resource loading in build, and 1, 2 and 7 keep the caller's context in the two-argument
     * constructor.
     */
    val mode: Int
    /**
     * Either the caller's context or its application context, depending on which constructor ran
     * and with which mode.
     */
    val context: Context

    // Keeps the given context as is, whatever the mode
    constructor(context: Context, mode: Int, dummy: Boolean) {
        this.mode = mode
        this.context = context
    }

    /**
     * Modes 1, 2 and 7 store the context as given. Every other mode, for example 3 or 6, stores
     * context.applicationContext instead.
     */
    constructor(context: Context, mode: Int) {
        this.mode = mode
        this.context = when (mode) {
            1, 2, 7 -> context
            else -> context.applicationContext
        }
    }

    /**
     * Entry point for writing a US GPP section. A mode other than 3 goes to the Utah path and
     * returns. Mode 3 continues to the CPRA test, falls back to a CCPA test, and writes the built
     * string only when one of them matches.
     */
    fun computeCaliforniaString() {
        if (mode != 3) {
            computeUtahString()
            return
        }
        try {
            // Name of the shared-preferences file that holds the default user's settings and
            // OT_ACTIVE_PROFILE_ID.
            val preferenceDefValue = "com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER"
            val defaultUserSharedPref: SharedPreferences =
                context.getSharedPreferences(preferenceDefValue, Context.MODE_PRIVATE)

            // Check if multi-profile mode is enabled
            var cmpProfilePref: SharedPreferences? = null
            var profilePref: SharedPreferences? = null
            val multiProfile: Boolean
            // The multi-profile flag is read as text and compared with BooleanStrings.isTrue, with
            // "false" as the default. If CmpPreferenceUtils.useCmpUserPrefs is set and the flag is
            // true, Preferences.a_2 is called with 0 and its result is kept in cmpProfilePref. If
            // the flag is false, no extra preferences are looked up. If the flag is true without
            // CMP user prefs, a_2 is called with 1 and its result goes into profilePref.
            if (CmpPreferenceUtils.useCmpUserPrefs && BooleanStrings.isTrue(
                    (if (CmpPreferenceUtils.useCmpUserPrefs) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                    else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences()
                        .getString("OT_ENABLE_MULTI_PROFILE", false.toString()))
            ) {
                // A missing OT_ACTIVE_PROFILE_ID is passed on as an empty string; it is not
                // rejected.
                val activeProfileId = defaultUserSharedPref.getString("OT_ACTIVE_PROFILE_ID", "")
                OTLogger.c(3, "OTCMP", "activeprofileId = $activeProfileId")
                cmpProfilePref = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                    context, defaultUserSharedPref, activeProfileId, 0)
                multiProfile = true
            } else if (!BooleanStrings.isTrue(
                    (if (CmpPreferenceUtils.useCmpUserPrefs) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                    else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences()
                        .getString("OT_ENABLE_MULTI_PROFILE", false.toString()))
            ) {
                multiProfile = false
            } else {
                val activeProfileId = defaultUserSharedPref.getString("OT_ACTIVE_PROFILE_ID", "")
                profilePref = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                    context, defaultUserSharedPref, activeProfileId, 1)
                multiProfile = true
            }

            // Resolves the same file again under its own names. With unchanged flags the same
            // branch is chosen as in the block above, and these values drive only the
            // OT_GPP_IS_ENABLED check.
            val gppSharedPref: SharedPreferences =
                context.getSharedPreferences(preferenceDefValue, Context.MODE_PRIVATE)
            var gppCmpProfilePref: SharedPreferences? = null
            var gppProfilePref: SharedPreferences? = null
            val gppMultiProfile: Boolean
            if (CmpPreferenceUtils.useCmpUserPrefs && BooleanStrings.isTrue(
                    (if (CmpPreferenceUtils.useCmpUserPrefs) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                    else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences()
                        .getString("OT_ENABLE_MULTI_PROFILE", false.toString()))
            ) {
                val activeProfileId = gppSharedPref.getString("OT_ACTIVE_PROFILE_ID", "")
                OTLogger.c(3, "OTCMP", "activeprofileId = $activeProfileId")
                gppCmpProfilePref = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                    context, gppSharedPref, activeProfileId, 0)
                gppMultiProfile = true
            } else if (!BooleanStrings.isTrue(
                    (if (CmpPreferenceUtils.useCmpUserPrefs) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                    else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences()
                        .getString("OT_ENABLE_MULTI_PROFILE", false.toString()))
            ) {
                gppMultiProfile = false
            } else {
                val activeProfileId = gppSharedPref.getString("OT_ACTIVE_PROFILE_ID", "")
                gppProfilePref = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                    context, gppSharedPref, activeProfileId, 1)
                gppMultiProfile = true
            }

            // Called before the GPP-enabled flag is read; its return value is not used.
            com.lansano.otpublishers.headless.gpp.b_2(context, 0)

            // CPRA is accepted on the first check, CCPA on the second
            var isCalifornia = false
            // The selector repeats the branch conditions above, so it always lands on the variable
            // that the taken branch assigned. A null there would throw at !!, and the outer catch
            // logs it.
            if ((if (CmpPreferenceUtils.useCmpUserPrefs && gppMultiProfile) gppCmpProfilePref
                    else if (gppMultiProfile) gppProfilePref else gppSharedPref)!!
                    .getBoolean("OT_GPP_IS_ENABLED", false)
            ) {
                // The template type is read from the first resolution. When Internal.a_2.p accepts
                // the value, it is replaced with an empty string before the comparison.
                var templateType = (if (CmpPreferenceUtils.useCmpUserPrefs && multiProfile) cmpProfilePref
                    else if (multiProfile) profilePref else defaultUserSharedPref)!!
                    .getString("OT_TEMPLATE_TYPE", "")
                if (com.lansano.otpublishers.headless.Internal.a_2.p(templateType)) {
                    templateType = ""
                }
                val templatePrefs = (if (CmpPreferenceUtils.useCmpUserPrefs && multiProfile) cmpProfilePref
                    else if (multiProfile) profilePref else defaultUserSharedPref)!!
                // With OT_USE_GPP_USNATIONAL set, the compared text becomes "USNATIONAL", which
                // never equals "CPRA". For example, template "cpra" with the flag off matches
                // ignoring case, so isCalifornia becomes true.
                if ("CPRA".equals(
                        if (templatePrefs.getBoolean("OT_USE_GPP_USNATIONAL", false)) "USNATIONAL" else templateType,
                        ignoreCase = true
                    )
                ) {
                    isCalifornia = true
                }
            }

            // In the fallback the preferences are resolved a third time. The method returns
            // without writing anything when GPP is disabled or the template, read from the first
            // resolution, is not CCPA.
            if (!isCalifornia) {
                val fallbackSharedPref: SharedPreferences =
                    context.getSharedPreferences(preferenceDefValue, Context.MODE_PRIVATE)
                var fallbackCmpProfilePref: SharedPreferences? = null
                var fallbackProfilePref: SharedPreferences? = null
                val fallbackMultiProfile: Boolean
                if (CmpPreferenceUtils.useCmpUserPrefs && BooleanStrings.isTrue(
                        (if (CmpPreferenceUtils.useCmpUserPrefs) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                        else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences()
                            .getString("OT_ENABLE_MULTI_PROFILE", false.toString()))
                ) {
                    val activeProfileId = fallbackSharedPref.getString("OT_ACTIVE_PROFILE_ID", "")
                    OTLogger.c(3, "OTCMP", "activeprofileId = $activeProfileId")
                    fallbackCmpProfilePref = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                        context, fallbackSharedPref, activeProfileId, 0)
                    fallbackMultiProfile = true
                } else if (!BooleanStrings.isTrue(
                        (if (CmpPreferenceUtils.useCmpUserPrefs) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                        else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences()
                            .getString("OT_ENABLE_MULTI_PROFILE", false.toString()))
                ) {
                    fallbackMultiProfile = false
                } else {
                    val activeProfileId = fallbackSharedPref.getString("OT_ACTIVE_PROFILE_ID", "")
                    fallbackProfilePref = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                        context, fallbackSharedPref, activeProfileId, 1)
                    fallbackMultiProfile = true
                }

                com.lansano.otpublishers.headless.gpp.b_2(context, 0)

                if (!(if (CmpPreferenceUtils.useCmpUserPrefs && fallbackMultiProfile) fallbackCmpProfilePref
                        else if (fallbackMultiProfile) fallbackProfilePref else fallbackSharedPref)!!
                        .getBoolean("OT_GPP_IS_ENABLED", false)
                ) {
                    return
                }
                val templateType = (if (CmpPreferenceUtils.useCmpUserPrefs && multiProfile) cmpProfilePref
                    else if (multiProfile) profilePref else defaultUserSharedPref)!!
                    .getString("OT_TEMPLATE_TYPE", "")
                // An accepted blank value becomes an empty string, and an empty string can never
                // equal "CCPA".
                val template = if (!com.lansano.otpublishers.headless.Internal.a_2.p(templateType)) templateType else ""
                if (!"CCPA".equals(
                        if ((if (CmpPreferenceUtils.useCmpUserPrefs && multiProfile) cmpProfilePref
                                else if (multiProfile) profilePref else defaultUserSharedPref)!!
                                .getBoolean("OT_USE_GPP_USNATIONAL", false)
                        ) "USNATIONAL" else template,
                        ignoreCase = true
                    )
                ) {
                    return
                }
            }

            // mode is 3 on this path, so buildGppString produces the CPRA/CCPA field layout.
            val californiaGppString = buildGppString()
            OTLogger.c(4, "OneTrust", "Gpp - California/CPRA String : $californiaGppString")

            // Only a result that Internal.a_2.p rejects is handed to e_2.a, together with the
            // default shared preferences and key IABGPP_8_String. An empty result from
            // buildGppString therefore leaves the stored key untouched.
            if (!com.lansano.otpublishers.headless.Internal.a_2.p(californiaGppString)) {
                com.bumptech.glide.e_2.a(
                    PreferenceManager.getDefaultSharedPreferences(context),
                    "IABGPP_8_String",
                    californiaGppString
                )
            }
        } catch (e: Exception) {
            // Catches every exception from this method, including JSON errors raised in
            // buildGppString and a failed !! on the selected preferences. It only logs, so nothing
            // is written and the caller sees no error.
            OTLogger.c(6, "OneTrust", "compute California/CPRA String failed:$e")
        }
    }

    /**
     * Reached only from computeCaliforniaString when mode is not 3. It uses the same preference
     * resolution and GPP-enabled check, accepts only the UCPA template, and stores under
     * IABGPP_11_String. buildGppString sees the same mode, so it routes to buildUtahGppString.
     */
    private fun computeUtahString() {
        try {
            val preferenceDefValue = "com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER"
            val defaultUserSharedPref: SharedPreferences =
                context.getSharedPreferences(preferenceDefValue, Context.MODE_PRIVATE)

            // Check if multi-profile mode is enabled
            var cmpProfilePref: SharedPreferences? = null
            var profilePref: SharedPreferences? = null
            val multiProfile: Boolean
            if (CmpPreferenceUtils.useCmpUserPrefs && BooleanStrings.isTrue(
                    (if (CmpPreferenceUtils.useCmpUserPrefs) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                    else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences()
                        .getString("OT_ENABLE_MULTI_PROFILE", false.toString()))
            ) {
                val activeProfileId = defaultUserSharedPref.getString("OT_ACTIVE_PROFILE_ID", "")
                OTLogger.c(3, "OTCMP", "activeprofileId = $activeProfileId")
                cmpProfilePref = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                    context, defaultUserSharedPref, activeProfileId, 0)
                multiProfile = true
            } else if (!BooleanStrings.isTrue(
                    (if (CmpPreferenceUtils.useCmpUserPrefs) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                    else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences()
                        .getString("OT_ENABLE_MULTI_PROFILE", false.toString()))
            ) {
                multiProfile = false
            } else {
                val activeProfileId = defaultUserSharedPref.getString("OT_ACTIVE_PROFILE_ID", "")
                profilePref = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                    context, defaultUserSharedPref, activeProfileId, 1)
                multiProfile = true
            }

            val gppSharedPref: SharedPreferences =
                context.getSharedPreferences(preferenceDefValue, Context.MODE_PRIVATE)
            var gppCmpProfilePref: SharedPreferences? = null
            var gppProfilePref: SharedPreferences? = null
            val gppMultiProfile: Boolean
            if (CmpPreferenceUtils.useCmpUserPrefs && BooleanStrings.isTrue(
                    (if (CmpPreferenceUtils.useCmpUserPrefs) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                    else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences()
                        .getString("OT_ENABLE_MULTI_PROFILE", false.toString()))
            ) {
                val activeProfileId = gppSharedPref.getString("OT_ACTIVE_PROFILE_ID", "")
                OTLogger.c(3, "OTCMP", "activeprofileId = $activeProfileId")
                gppCmpProfilePref = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                    context, gppSharedPref, activeProfileId, 0)
                gppMultiProfile = true
            } else if (!BooleanStrings.isTrue(
                    (if (CmpPreferenceUtils.useCmpUserPrefs) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                    else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences()
                        .getString("OT_ENABLE_MULTI_PROFILE", false.toString()))
            ) {
                gppMultiProfile = false
            } else {
                val activeProfileId = gppSharedPref.getString("OT_ACTIVE_PROFILE_ID", "")
                gppProfilePref = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                    context, gppSharedPref, activeProfileId, 1)
                gppMultiProfile = true
            }

            com.lansano.otpublishers.headless.gpp.b_2(context, 0)

            // Nothing happens when GPP is disabled; there is no fallback template check on this
            // path.
            if ((if (CmpPreferenceUtils.useCmpUserPrefs && gppMultiProfile) gppCmpProfilePref
                    else if (gppMultiProfile) gppProfilePref else gppSharedPref)!!
                    .getBoolean("OT_GPP_IS_ENABLED", false)
            ) {
                val templateType = (if (CmpPreferenceUtils.useCmpUserPrefs && multiProfile) cmpProfilePref
                    else if (multiProfile) profilePref else defaultUserSharedPref)!!
                    .getString("OT_TEMPLATE_TYPE", "")
                // An accepted blank template becomes an empty string, which cannot match "UCPA".
                val template = if (!com.lansano.otpublishers.headless.Internal.a_2.p(templateType)) templateType else ""
                // With OT_USE_GPP_USNATIONAL set, the compared text is "USNATIONAL", so the UCPA
                // branch is skipped.
                if ("UCPA".equals(
                        if ((if (CmpPreferenceUtils.useCmpUserPrefs && multiProfile) cmpProfilePref
                                else if (multiProfile) profilePref else defaultUserSharedPref)!!
                                .getBoolean("OT_USE_GPP_USNATIONAL", false)
                        ) "USNATIONAL" else template,
                        ignoreCase = true
                    )
                ) {
                    val utahGPPString = buildGppString()
                    OTLogger.c(4, "OneTrust", "Gpp - UCPA (Utah) String : $utahGPPString")
                    // As on the California path, only a value rejected by Internal.a_2.p is
                    // stored, here under IABGPP_11_String.
                    if (!com.lansano.otpublishers.headless.Internal.a_2.p(utahGPPString)) {
                        com.bumptech.glide.e_2.a(
                            PreferenceManager.getDefaultSharedPreferences(context),
                            "IABGPP_11_String",
                            utahGPPString
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // All failures end here and are logged; the exception is not rethrown.
            OTLogger.c(6, "OneTrust", "computeUtahString failed:$e")
        }
    }

    /**
     * Builds the CPRA/CCPA section from the JSON stored in OT_GPP_SERVER_DATA and the per-category
     * consent statuses. A mode other than 3 returns the Utah layout instead. The result is an
     * empty string when no category ids are available.
     */
    fun buildGppString(): String {
        if (mode != 3) {
            return buildUtahGppString()
        }
        var gppString = ""
        val usPreferenceName = "com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER"
        val usSharedPref = context.getSharedPreferences(
            usPreferenceName,
            Context.MODE_PRIVATE
        )

        // Check if multi-profile mode is enabled
        var cmpProfilePref: SharedPreferences? = null
        var profilePref: SharedPreferences? = null
        val multiProfile: Boolean
        // On this path the multi-profile flag is checked through Q_2.x rather than BooleanStrings.
        // The three outcomes and the preferences kept for each follow the same pattern as in
        // computeCaliforniaString.
        if (CmpPreferenceUtils.useCmpUserPrefs && Q_2.x(
                false,
                (if (CmpPreferenceUtils.useCmpUserPrefs) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val activeProfileId = usSharedPref.getString("OT_ACTIVE_PROFILE_ID", "")
            OTLogger.c(3, "OTCMP", "activeprofileId = $activeProfileId")
            cmpProfilePref = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                context, usSharedPref, activeProfileId, 0)
            multiProfile = true
        } else if (!Q_2.x(
                false,
                (if (CmpPreferenceUtils.useCmpUserPrefs) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            multiProfile = false
        } else {
            val activeProfileId = usSharedPref.getString("OT_ACTIVE_PROFILE_ID", "")
            profilePref = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                context, usSharedPref, activeProfileId, 1)
            multiProfile = true
        }

        // Called before OT_GPP_SERVER_DATA is read; its return value is not used.
        com.lansano.otpublishers.headless.gpp.b_2(context, 0)

        val gppServerData = (if (CmpPreferenceUtils.useCmpUserPrefs && multiProfile) cmpProfilePref
            else if (multiProfile) profilePref else usSharedPref)!!
            .getString("OT_GPP_SERVER_DATA", "")
        // Server data that fails to parse is logged and replaced with an empty object. That object
        // has no categoryIds, so the method returns an empty string.
        val gppData = if (!com.lansano.otpublishers.headless.Internal.a_2.p(gppServerData)) {
            try {
                JSONObject(gppServerData!!)
            } catch (e: JSONException) {
                com.bumptech.glide.d_2.b("GPPStringHandlergetGppData failed :", e, 6, "OneTrust")
                JSONObject()
            }
        } else {
            JSONObject()
        }

        // getJSONObject throws JSONException when categoryIds exists but is not an object. This
        // method does not catch it, so it reaches the caller's catch. A missing or empty general
        // section becomes an empty object, and every optBoolean on it then reads false.
        if (gppData.has("categoryIds")) {
            val gppCategoryIds = gppData.getJSONObject("categoryIds")
            val gppGeneral = if (gppData.has("general") && !SubtitleDecoderFactory.isEmptyJsonObject(gppData.getJSONObject("general")))
                gppData.getJSONObject("general")
            else
                JSONObject()

            if (!SubtitleDecoderFactory.isEmptyJsonObject(gppCategoryIds)) {
                // Every notice and opt-out value below comes from this reader, through
                // isGroupValid or getConsentStatus on a category id. A missing id reaches it as
                // the empty string that optString returns.
                val optParams = ConsentStatusReader(context, 25)
                // The value derived from sharePI is stored further down under sharingOptOutNotice.
                val sensitiveDataLimit = if (optParams.isGroupValid(gppCategoryIds.optString("sharePI"))) 1 else 0
                val saleOptOutNotice = if (optParams.isGroupValid(gppCategoryIds.optString("salePI"))) 1 else 0
                val saleOptOut = optParams.getConsentStatus(gppCategoryIds.optString("salePI"))
                val sharingOptOut = optParams.getConsentStatus(gppCategoryIds.optString("sharePI"))
                val personalData = optParams.getConsentStatus(gppCategoryIds.optString("personalData"))

                var knownChildSell = 0
                var knownChildShare = 0

                // The child-related statuses are read only when general.knownChildApplicable is
                // true; otherwise both stay 0.
                if (gppGeneral.optBoolean("knownChildApplicable")) {
                    val knownChildSellOt = optParams.getConsentStatus(gppCategoryIds.optString("knownChildSell"))
                    val knownChildShareOt = optParams.getConsentStatus(gppCategoryIds.optString("knownChildSharePI"))
                    knownChildSell = knownChildSellOt
                    knownChildShare = knownChildShareOt
                }

                // The map always holds both keys, so the null check below never skips one. The
                // keys array fixes the order as sell then share, whatever order the HashMap
                // iterates in.
                val knownChildApplicable = HashMap<String, Int>().apply {
                    put("knownChildSell", knownChildSell)
                    put("knownChildShare", knownChildShare)
                }

                val knownChildApplicableValue = StringBuilder()
                val keys = arrayOf("knownChildSell", "knownChildShare")
                for (key in keys) {
                    val value = knownChildApplicable[key]
                    if (value != null) {
                        // Each of the two statuses passes through c_2.a with 2, and the results
                        // are joined into one composite field.
                        knownChildApplicableValue.append(c_2.a(value, 2))
                    }
                }

                // All nine sensitive-data statuses stay 0 unless
                // general.sensitiveDataProcessApplicable is true.
                var sensitiveDataCategory = 0
                var sensPISaleConsent = 0
                var geoConsentValue = 0
                var rreConsent = 0
                var ssConsent = 0
                var natPICollectConsent = 0
                var bioConsent = 0
                var hlidCollectConsent = 0
                var soConsent = 0

                if (gppGeneral.optBoolean("sensitiveDataProcessApplicable")) {
                    sensitiveDataCategory = optParams.getConsentStatus(gppCategoryIds.optString("sensitivePI"))
                    sensPISaleConsent = optParams.getConsentStatus(gppCategoryIds.optString("sensitiveSI"))
                    geoConsentValue = optParams.getConsentStatus(gppCategoryIds.optString("geolocation"))
                    rreConsent = optParams.getConsentStatus(gppCategoryIds.optString("rrepInfo"))
                    ssConsent = optParams.getConsentStatus(gppCategoryIds.optString("communication"))
                    natPICollectConsent = optParams.getConsentStatus(gppCategoryIds.optString("genetic"))
                    bioConsent = optParams.getConsentStatus(gppCategoryIds.optString("biometric"))
                    hlidCollectConsent = optParams.getConsentStatus(gppCategoryIds.optString("health"))
                    soConsent = optParams.getConsentStatus(gppCategoryIds.optString("sexualOrientation"))
                }

                val sensitiveDataOptOut = HashMap<String, Int>()
                // Fills sdp1 to sdp8 two at a time with putPair, and sdp9 is set directly.
                // encodeFields then reads the keys in the listed order, so the position of each
                // category in the output depends on this key array.
                ModifierExt.putPair(sensitiveDataCategory, sensitiveDataOptOut, "sdp1", sensPISaleConsent, "sdp2")
                ModifierExt.putPair(geoConsentValue, sensitiveDataOptOut, "sdp3", rreConsent, "sdp4")
                ModifierExt.putPair(ssConsent, sensitiveDataOptOut, "sdp5", natPICollectConsent, "sdp6")
                ModifierExt.putPair(bioConsent, sensitiveDataOptOut, "sdp7", hlidCollectConsent, "sdp8")
                sensitiveDataOptOut["sdp9"] = soConsent
                val sensitiveDataOptOutValue = ConsentStatusReader.encodeFields(sensitiveDataOptOut, arrayOf(
                    "sdp1", "sdp2", "sdp3", "sdp4", "sdp5", "sdp6", "sdp7", "sdp8", "sdp9"
                ))

                // Becomes 1 when the encoded sensitive-data text contains a "1" character
                // anywhere, and 0 otherwise.
                val sensitiveDataLimitNotice = if (sensitiveDataOptOutValue.toString().contains("1")) 1 else 0
                // mspaCovered is 1 when MSPA is enabled and 2 otherwise. The two modes stay 0
                // unless it is covered and mspaOptionMode is non-blank. "Opt-Out" gives opt-out
                // mode 1 and service-provider mode 2, and any other value such as "Service
                // Provider" gives 2 and 1.
                val mspaCovered = if (gppGeneral.optBoolean("isMSPAEnabled")) 1 else 2
                var mspaOptOutMode = 0
                var mspaServiceProvMode = 0
                if (mspaCovered == 1) {
                    val mspaOptionMode = gppGeneral.optString("mspaOptionMode")
                    if (!com.lansano.otpublishers.headless.Internal.a_2.p(mspaOptionMode)) {
                        mspaOptOutMode = if (mspaOptionMode == "Opt-Out") 1 else 2
                        mspaServiceProvMode = if (mspaOptionMode == "Opt-Out") 2 else 1
                    }
                }

                // Version passes through c_2.a with 6, and every single status passes through it
                // with 2. The sensitive-data and known-child entries are the composite strings
                // built above and are stored as they are.
                val gppCoreData = HashMap<String, String>().apply {
                    put("Version", c_2.a(1, 6))
                    put("saleOptOutNotice", c_2.a(saleOptOutNotice, 2))
                    put("sharingOptOutNotice", c_2.a(sensitiveDataLimit, 2))
                    put("sensitiveDataLimitNotice", c_2.a(sensitiveDataLimitNotice, 2))

                    put("saleOptOut", c_2.a(saleOptOut, 2))
                    put("sharingOptOut", c_2.a(sharingOptOut, 2))
                    put("sensitiveDataOptOut", sensitiveDataOptOutValue.toString())
                    put("knownChildApplicable", knownChildApplicableValue.toString())
                    put("personalData", c_2.a(personalData, 2))
                    put("mspaCovered", c_2.a(mspaCovered, 2))
                    put("mspaOptOutMode", c_2.a(mspaOptOutMode, 2))
                    put("mspaServiceProvMode", c_2.a(mspaServiceProvMode, 2))
                }
                // FieldEncoder.encode receives the keys in this fixed order, which sets the field
                // sequence of the section. Its output is passed to gpp.a_2.a to give the returned
                // string.
                val gppCoreStr = FieldEncoder.encode(gppCoreData, arrayOf("Version", "saleOptOutNotice", "sharingOptOutNotice", "sensitiveDataLimitNotice",
                        "saleOptOut", "sharingOptOut", "sensitiveDataOptOut", "knownChildApplicable", "personalData", "mspaCovered",
                        "mspaOptOutMode", "mspaServiceProvMode"))
                gppString = com.lansano.otpublishers.headless.gpp.a_2.a(gppCoreStr)
            }
        }
        // Empty when the server data is missing or unparsable, when categoryIds is absent, or when
        // categoryIds is an empty object.
        return gppString
    }

    /**
     * Builds the Utah layout from the same OT_GPP_SERVER_DATA source. It differs from the CPRA
     * layout in several ways: it has targeted-ad notices and opt-outs, eight sensitive categories
     * instead of nine, a single known-child status, and no personalData field.
     */
    private fun buildUtahGppString(): String {
        var gppString = ""
        val usPreferenceName = "com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER"
        val usSharedPref = context.getSharedPreferences(
            usPreferenceName,
            Context.MODE_PRIVATE
        )

        // Check if multi-profile mode is enabled
        var cmpProfilePref: SharedPreferences? = null
        var profilePref: SharedPreferences? = null
        val multiProfile: Boolean
        if (CmpPreferenceUtils.useCmpUserPrefs && Q_2.x(
                false,
                (if (CmpPreferenceUtils.useCmpUserPrefs) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val activeProfileId = usSharedPref.getString("OT_ACTIVE_PROFILE_ID", "")
            OTLogger.c(3, "OTCMP", "activeprofileId = $activeProfileId")
            cmpProfilePref = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                context, usSharedPref, activeProfileId, 0)
            multiProfile = true
        } else if (!Q_2.x(
                false,
                (if (CmpPreferenceUtils.useCmpUserPrefs) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            multiProfile = false
        } else {
            val activeProfileId = usSharedPref.getString("OT_ACTIVE_PROFILE_ID", "")
            profilePref = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                context, usSharedPref, activeProfileId, 1)
            multiProfile = true
        }

        com.lansano.otpublishers.headless.gpp.b_2(context, 0)

        val gppServerData = (if (CmpPreferenceUtils.useCmpUserPrefs && multiProfile) cmpProfilePref
            else if (multiProfile) profilePref else usSharedPref)!!
            .getString("OT_GPP_SERVER_DATA", "")
        val gppData = if (!com.lansano.otpublishers.headless.Internal.a_2.p(gppServerData)) {
            try {
                JSONObject(gppServerData!!)
            } catch (e: JSONException) {
                com.bumptech.glide.d_2.b("GPPStringHandlergetGppData failed :", e, 6, "OneTrust")
                JSONObject()
            }
        } else {
            JSONObject()
        }

        if (gppData.has("categoryIds")) {
            val gppCategoryIds = gppData.getJSONObject("categoryIds")
            val gppGeneral = if (gppData.has("general") && !SubtitleDecoderFactory.isEmptyJsonObject(gppData.getJSONObject("general")))
                gppData.getJSONObject("general")
            else
                JSONObject()

            if (!SubtitleDecoderFactory.isEmptyJsonObject(gppCategoryIds)) {
                val optParams = ConsentStatusReader(context, 25)
                val salePI = gppCategoryIds.optString("salePI")
                val targetedAd = gppCategoryIds.optString("targetedAd")
                // Becomes 1 when either salePI or targetedAd is a valid group. For example, a
                // valid salePI with an invalid targetedAd gives sharingNotice 1, saleOptOutNotice
                // 1 and targetingAdNotice 0.
                val sharingNotice = if (!optParams.isGroupValid(salePI) && !optParams.isGroupValid(targetedAd)) 0 else 1
                val saleOptOutNotice = if (optParams.isGroupValid(gppCategoryIds.optString("salePI"))) 1 else 0
                val targetingAdNotice = if (optParams.isGroupValid(gppCategoryIds.optString("targetedAd"))) 1 else 0
                val saleOptOut = optParams.getConsentStatus(salePI)
                val targetOptOut = optParams.getConsentStatus(targetedAd)
                // Unlike the CPRA layout, this status is read whether or not
                // general.knownChildApplicable is set.
                val knownChildSell = optParams.getConsentStatus(gppCategoryIds.optString("knownChildSell"))

                var raceConsent = 0
                var religionConsent = 0
                var soConsent = 0
                var immigrationConsent = 0
                var healthConsent = 0
                var geneticConsent = 0
                var bioConsent = 0
                var geoConsentValue = 0

                // The eight sensitive statuses stay 0 unless
                // general.sensitiveDataProcessApplicable is true.
                if (gppGeneral.optBoolean("sensitiveDataProcessApplicable")) {
                    raceConsent = optParams.getConsentStatus(gppCategoryIds.optString("race"))
                    religionConsent = optParams.getConsentStatus(gppCategoryIds.optString("religion"))
                    soConsent = optParams.getConsentStatus(gppCategoryIds.optString("sexualOrientation"))
                    immigrationConsent = optParams.getConsentStatus(gppCategoryIds.optString("immigration"))
                    healthConsent = optParams.getConsentStatus(gppCategoryIds.optString("health"))
                    geneticConsent = optParams.getConsentStatus(gppCategoryIds.optString("genetic"))
                    bioConsent = optParams.getConsentStatus(gppCategoryIds.optString("biometric"))
                    geoConsentValue = optParams.getConsentStatus(gppCategoryIds.optString("geolocation"))
                }

                // sdp1 to sdp8 are filled in pairs and encoded in the listed order. The category
                // assigned to each slot differs from the CPRA layout, for example sdp1 is race
                // here.
                val sensitiveDataOptOut = HashMap<String, Int>()
                ModifierExt.putPair(raceConsent, sensitiveDataOptOut, "sdp1", religionConsent, "sdp2")
                ModifierExt.putPair(soConsent, sensitiveDataOptOut, "sdp3", immigrationConsent, "sdp4")
                ModifierExt.putPair(healthConsent, sensitiveDataOptOut, "sdp5", geneticConsent, "sdp6")
                ModifierExt.putPair(bioConsent, sensitiveDataOptOut, "sdp7", geoConsentValue, "sdp8")
                val sensitiveDataOptOutValue = ConsentStatusReader.encodeFields(sensitiveDataOptOut, arrayOf(
                    "sdp1", "sdp2", "sdp3", "sdp4", "sdp5", "sdp6", "sdp7", "sdp8"
                ))

                // Becomes 1 when the encoded sensitive-data text contains a "1" anywhere.
                val sensitiveDataProcessingNotice = if (sensitiveDataOptOutValue.toString().contains("1")) 1 else 0
                // Uses the same MSPA rules as the CPRA builder: 1 when covered, otherwise 2. The
                // two modes are set only when the option mode is non-blank.
                val mspaCovered = if (gppGeneral.optBoolean("isMSPAEnabled")) 1 else 2
                var mspaOptOutMode = 0
                var mspaServiceProvMode = 0
                if (mspaCovered == 1) {
                    val mspaOptionMode = gppGeneral.optString("mspaOptionMode")
                    if (!com.lansano.otpublishers.headless.Internal.a_2.p(mspaOptionMode)) {
                        mspaOptOutMode = if (mspaOptionMode == "Opt-Out") 1 else 2
                        mspaServiceProvMode = if (mspaOptionMode == "Opt-Out") 2 else 1
                    }
                }

                // The single known-child status is stored under knownChildApplicable. The
                // sensitive-data composite is stored as built.
                val gppCoreData = HashMap<String, String>().apply {
                    put("Version", c_2.a(1, 6))
                    put("sharingNotice", c_2.a(sharingNotice, 2))
                    put("saleOptOutNotice", c_2.a(saleOptOutNotice, 2))
                    put("targetingAdNotice", c_2.a(targetingAdNotice, 2))
                    put("sensitiveDataProcessingNotice", c_2.a(sensitiveDataProcessingNotice, 2))

                    put("saleOptOut", c_2.a(saleOptOut, 2))
                    put("targetOptOut", c_2.a(targetOptOut, 2))
                    put("knownChildApplicable", c_2.a(knownChildSell, 2))
                    put("sensitiveDataOptOut", sensitiveDataOptOutValue.toString())
                    put("mspaCovered", c_2.a(mspaCovered, 2))
                    put("mspaOptOutMode", c_2.a(mspaOptOutMode, 2))
                    put("mspaServiceProvMode", c_2.a(mspaServiceProvMode, 2))
                }
                // The key order here sets the Utah field sequence, and it differs from the CPRA
                // order.
                val gppCoreStr = FieldEncoder.encode(gppCoreData, arrayOf("Version", "sharingNotice", "saleOptOutNotice", "targetingAdNotice",
                        "sensitiveDataProcessingNotice", "saleOptOut", "targetOptOut", "sensitiveDataOptOut", "knownChildApplicable",
                        "mspaCovered", "mspaOptOutMode", "mspaServiceProvMode"))
                gppString = com.lansano.otpublishers.headless.gpp.a_2.a(gppCoreStr)
            }
        }
        // Empty under the same conditions as in buildGppString.
        return gppString
    }

    /**
     * The context parameter shadows the field and is used for every lookup here. With no stored
     * OT_CMP_SDK_LAST_WORKER_ID, the callback runs at once. A stored id that is not a valid UUID
     * makes UUID.fromString throw IllegalArgumentException, which this method does not catch.
     */
    fun resumeLastWorker(context: Context, owner: B?, callback: CompletionCallback) {
        val allPrefs = ProfilePreferenceHolder(context, ".OT_CMP_DEFAULT_USER")
        val lastWorkerId = allPrefs.getActivePreferences().getString("OT_CMP_SDK_LAST_WORKER_ID", null)

        if (lastWorkerId != null) {
            val workerId = UUID.fromString(lastWorkerId)

            // With an owner, the job's work-info live data is given to workInfo.e. The observer is
            // built by cmp.api.b_2 from the live data, the callback, this helper, the context, the
            // id and the preference holder.
            if (owner != null) {
                // Observe the work status with LifecycleOwner
                val workScheduler = WorkScheduler.getInstance(context)
                val workInfo = workScheduler.getWorkInfoLiveData(workerId)
                workInfo.e(
                    owner,
                    com.lansano.otpublishers.headless.cmp.api.b_2(workInfo, callback, this, context, lastWorkerId, allPrefs)
                )
                return
            }
            // Create a single thread executor to run callbacks on background thread
            val executorService = Executors.newSingleThreadExecutor()
            val workScheduler = WorkScheduler.getInstance(context)
            observeWorkInfo(workScheduler, workerId, executorService, callback, this, context, lastWorkerId, allPrefs)
            return
        }
        // Runs only on the path with no stored worker id. On the other paths the callback is
        // handed to the observer or listener instead.
        callback.invoke()
    }

    companion object {
        @JvmStatic
        fun observeWorkInfo(
            workScheduler: WorkScheduler,
            uuid: UUID,
            service: ExecutorService,
            callback: CompletionCallback,
            helper: ConsentHelper,
            context: Context,
            lastPayloadId: String,
            prefHolder: ProfilePreferenceHolder
        ) {
            // Builds a status query for the job UUID and wraps it in a DatabaseCall against the
            // scheduler's work database. It resolves the call on the serial task executor, and
            // e_2.j turns the result into statusFuture.
            val database = workScheduler.workDatabase
            val cmpTaskExecutor = workScheduler.taskExecutor
            val statusQuery = StatusQuery(uuid, 5)
            val dispatcher = cmpTaskExecutor.serialExecutor
            val databaseCall = DatabaseCall(statusQuery, database, 4)

            val statusFuture = com.bumptech.glide.e_2.j(
                CallbackResolver(dispatcher, "loadStatusFuture", databaseCall, 21)
            )

            // The listener receives every input, including the executor, so it can act on the
            // job's status once the future completes.
            val listener = com.lansano.otpublishers.headless.cmp.api.a_2(
                statusFuture, callback, helper, context, lastPayloadId, prefHolder, workScheduler, uuid, service
            )

            // Uses the listenable-future pattern, so the listener runs on the given service thread
            // once the status future completes.
            statusFuture.delegate.addListener(listener, service)
        }

        @JvmStatic
        fun retryConsentLog(context: Context, workerId: String, prefHolder: ProfilePreferenceHolder) {
            OTLogger.c(3, "CPWorker", "Force consent logging")
            val workerPayload = prefHolder.getActivePreferences().getString("OT_CMP_SDK_LAST_WORKER_PAYLOAD", null)

            if (workerPayload != null) {
                val workerInfo = JSONObject(workerPayload)
                val id = workerInfo.optString("OT_CMP_SDK_LAST_WORKER_ID")
                if (workerId.equals(id, ignoreCase = true)) {
                    val consentUrl = workerInfo.getString("ot_cmp_consent_log_end_point")
                    val payloadId = workerInfo.getString("ot_cmp_payload_id")

                    // Empty strings for either value stop the retry here. The payload and the
                    // worker records are left in place.
                    if (consentUrl == null || consentUrl.isEmpty() || payloadId == null || payloadId.isEmpty()) {
                        OTLogger.c(6, "ConsentRetry", "Missing required data in workerInfo")
                        return
                    }
                    // Get payload from the same SharedPreferences that stored it
                    val prefs = context.getSharedPreferences(
                        "com.lansano.otpublishers.headless.preference" + ".OT_CMP_DEFAULT_USER",
                        Context.MODE_PRIVATE
                    )

                    // Check if multi-profile mode is enabled
                    var cmpProfilePref: SharedPreferences? = null
                    var profilePref: SharedPreferences? = null
                    val multiProfile: Boolean
                    // Resolves the active preference set as elsewhere, but with the CMP
                    // default-user file as the base preferences.
                    if (CmpPreferenceUtils.useCmpUserPrefs && Q_2.x(
                            false,
                            (if (CmpPreferenceUtils.useCmpUserPrefs) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                            else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                            "OT_ENABLE_MULTI_PROFILE"
                        )
                    ) {
                        val activeProfileId = prefs.getString("OT_ACTIVE_PROFILE_ID", "")
                        OTLogger.c(3, "OTCMP", "activeprofileId = $activeProfileId")
                        cmpProfilePref = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                            context, prefs, activeProfileId, 0)
                        multiProfile = true
                    } else if (!Q_2.x(
                            false,
                            (if (CmpPreferenceUtils.useCmpUserPrefs) ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                            else ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")).getActivePreferences(),
                            "OT_ENABLE_MULTI_PROFILE"
                        )
                    ) {
                        multiProfile = false
                    } else {
                        val activeProfileId = prefs.getString("OT_ACTIVE_PROFILE_ID", "")
                        profilePref = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                            context, prefs, activeProfileId, 1)
                        multiProfile = true
                    }

                    // The payload body is stored under its own payload id in the selected
                    // preferences. A missing body skips the upload and goes to the final "Retry
                    // failed" log.
                    val payload = (if (CmpPreferenceUtils.useCmpUserPrefs && multiProfile) cmpProfilePref
                        else if (multiProfile) profilePref else prefs)!!
                        .getString(payloadId, null)

                    if (payload != null) {
                        var succeeded = false
                        try {
                            // The request goes through r_2(context).h, and D1_2.e decides from the
                            // raw response code whether it succeeded.
                            val resp = r_2(context).h(consentUrl, payload)

                            // On success the stored payload is removed first. A non-empty body is
                            // passed to h_2(context, 1).k, and an empty or null body is only
                            // logged.
                            if (resp != null && D1_2.e(resp.raw.code)) {
                                (if (CmpPreferenceUtils.useCmpUserPrefs && multiProfile) cmpProfilePref
                                    else if (multiProfile) profilePref else prefs)!!
                                    .edit().remove(payloadId).apply()
                                val responseBody = resp.body
                                val bodyText = responseBody as CharSequence?
                                if (bodyText != null && bodyText.length != 0) {
                                    h_2(context, 1).k(responseBody as String)
                                } else {
                                    OTLogger.g("ConsentRetry", "Empty response body received")
                                }
                                OTLogger.c(4, "ConsentRetry", "Consent logging succeeded")
                                succeeded = true
                            } else {
                                // A failed response also removes the stored payload, so the next
                                // retry for this job finds no body. The worker id and worker
                                // payload entries are kept.
                                OTLogger.g("ConsentRetry", "Consent logging failed: HTTP ${resp?.raw?.code}")
                                // Remove failed payload to prevent infinite retry loop
                                (if (CmpPreferenceUtils.useCmpUserPrefs && multiProfile) cmpProfilePref
                                    else if (multiProfile) profilePref else prefs)!!
                                    .edit().remove(payloadId).apply()
                                // Keep LAST_WORK_ID for next retry attempt
                            }
                        } catch (e: Exception) {
                            // An exception from the request or response handling is logged, and
                            // succeeded stays false.
                            Q_2.t("Exception during consent logging: ", e.message, "ConsentRetry")
                        }

                        // Only a success cancels the scheduled job and clears the job records.
                        if (succeeded) {
                            // Cancel the original WorkManager job
                            val workScheduler = WorkScheduler.getInstance(context)
                            workScheduler.cancelWorkById(UUID.fromString(workerId))

                            // Clean up prefs
                            prefHolder.getActivePreferences().edit().apply {
                                remove(payloadId)
                                remove("OT_CMP_SDK_LAST_WORKER_ID")
                                remove("OT_CMP_SDK_LAST_WORKER_PAYLOAD").apply()
                            }
                            OTLogger.c(4, "ConsentRetry", "Retry succeeded, original WorkManager job cancelled")
                            return
                        }
                    }
                    // Reached when the payload body is missing, the response is not a success, or
                    // the request threw.
                    OTLogger.c(4, "ConsentRetry", "Retry failed, WorkManager will continue retry attempts")
                }
            }
        }

        // Missing, empty or unparsable input counts as an error response
        @JvmStatic
        fun hasJsonErrors(helper: ConsentHelper, jsonString: String?): Boolean {
            var hasErrors = true
            if (!jsonString.isNullOrEmpty()) {
                try {
                    val json = JSONObject(jsonString)
                    val data = json.optJSONArray("errors")

                    // Only a non-empty object can clear the flag. Any failure inside the inner try
                    // is logged and also ends with false.
                    if (json.length() != 0) {
                        try {
                            val firstError = data!!.optJSONObject(0)
                            if ((firstError?.length() ?: 0) > 0) {
                                return true
                            }
                        } catch (e: Exception) {
                            OTLogger.g("CoroutineUtil", "Error parsing json data: ${e.message}")
                        }
                        hasErrors = false
                    }
                } catch (e: Exception) {
                    Q_2.t("Error parsing json data: ", e.message, "CoroutineUtil")
                }
            }
            return hasErrors
        }
    }
}
