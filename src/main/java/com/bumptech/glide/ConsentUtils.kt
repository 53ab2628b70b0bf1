/*
 * Gathers static helpers behind an abstract class whose subclasses must supply seven comparison
 * and linking operations. The largest group rolls consent statuses up from subgroups to parent
 * groups. setDefaultConsentStatus loads the stored status JSON and calls
 * updateParentGroupStatuses, which runs computeGroupStatus and then updateParentCategoryStatus for
 * each group. When both legitimate-interest flags are on, it also calls
 * setDefaultLegitimateInterestStatus, which pairs computeGroupStatus with
 * updateLegitimateInterestStatus. A single previousStatus JSONObject is changed in place across
 * these calls and is saved once, at the end. The remaining helpers cover name relativizing, a
 * lifecycle singleton, buffer XOR, Vary parsing, ASCII upper-casing, JSON setup, future awaiting,
 * scheduling, database wrapping, hashing, lazies, data stores and strict integer parsing.
 */
package com.bumptech.glide

import B9.CardFaceContent
import B9.ListenerFuture
import B9.StateUpdateLambda
import B9.ThreadNode
import C1.ScheduledMediaClock
import D5.ProfilePreferenceHolder
import Ej.PermissionStateLambda
import F8.AppConfig
import K.FutureResumer
import K.FutureValues
import K.InlineExecutor
import O2.GlobalTheme
import On.QueryNode
import On.QueryState
import Q4.CollectionUtils
import So.JsonFormat
import So.JsonInstance
import So.JsonSettings
import So.JsonSettingsBuilder
import Uo.TypeMapping
import Uo.TypeMappings
import V6.SwitchFunction
import Vo.HeaderList
import Vo.HttpAddress
import W1.MatroskaWrapper
import Ym.CmpPreferenceUtils
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.graphics.Paint
import android.util.Log
import android.widget.TextView
import b3.WrappedDatabase
import com.google.android.gms.internal.measurement.z0_2
import com.google.android.gms.internal.pal.Q_2
import com.eltevio.android.core.model.billing.SubscriptionTier
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import d7.StringFlags
import app.experiment3.ReportConfig
import java.io.EOFException
import java.io.IOException
import java.util.TreeSet
import java.util.concurrent.ExecutionException
import java.util.concurrent.ScheduledThreadPoolExecutor
import k5.StoreProduct
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.suspendCancellableCoroutine
import mn.ScopeOwner
import billing.BillingPeriod
import billing.OfferType
import billing.PricingPhase
import billing.RecurrenceMode
import billing.SubscriptionOffer
import billing.SubscriptionProduct
import app.signals.Utf8Bytes
import app.lifecycle3.LifecycleHolder
import app.io.BufferCursor
import app.io.SourceReader
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import pn.PackageScope
import un.LookupRecorder
import un.LookupSource
import z0.MigrationDefaults
import z0.PreferencesStoreDelegate

/**
 * Declares seven abstract operations over StateUpdateLambda, CardFaceContent and ThreadNode that a
 * subclass must implement. No code in this file calls them, so their contract is set entirely by
 * subclasses and callers.
 */
abstract class ConsentUtils() {
    /**
     * The flags value is not stored; every instance is built through the no-argument constructor.
     */
    constructor(flags: Int) : this()

    abstract fun isSubtypeOf(target: StateUpdateLambda, expected: CardFaceContent, replacement: CardFaceContent): Boolean

    abstract fun isEqualValue(target: StateUpdateLambda, expected: Any?, replacement: Any?): Boolean

    abstract fun isSameKind(target: StateUpdateLambda, expected: ThreadNode, replacement: ThreadNode): Boolean

    abstract fun typeOf(target: StateUpdateLambda): CardFaceContent

    abstract fun typeCapture(target: StateUpdateLambda): ThreadNode

    abstract fun addBound(node: ThreadNode, next: ThreadNode)

    abstract fun setOwnerThread(node: ThreadNode, thread: Thread)

    companion object {
        const val DEFAULT_CODE = 0
        const val NO_FLAGS = 0

        @JvmStatic
        fun relativeName(name: QueryNode, prefix: QueryNode): QueryNode {
            return if (name == prefix || prefix.path.isRoot() ||
                name.path.value.startsWith(prefix.path.value, false) && name.path.value[prefix.path.value.length] == '.'
            ) {
                if (prefix.path.isRoot()) {
                    name // A root prefix leaves the name unchanged
                } else if (name == prefix) {
                    QueryNode.ROOT
                } else {
                    // Skips the prefix and its dot: for "a.b.c" and "a.b", the prefix length is 3,
                    // so substring(4) yields "c".
                    QueryNode(name.path.value.substring(prefix.path.value.length + 1))
                }
            } else {
                name
            }
        }

        @JvmStatic
        fun getInstance(context: Context): LifecycleHolder {
            val existing = LifecycleHolder.instance
            if (existing != null) {
                return existing
            }
            // Re-reads under the lock, because another thread may have created and published the
            // instance after the first check.
            return synchronized(LifecycleHolder::class.java) {
                var created = LifecycleHolder.instance
                if (created == null) {
                    created = LifecycleHolder()
                    (context.applicationContext as Application).registerActivityLifecycleCallbacks(created.lifecycleCallbacks)
                    LifecycleHolder.instance = created
                }
                created
            }
        }

        /** XORs every byte the cursor visits with the key, repeating the key as needed. */
        @JvmStatic
        fun xorCursor(cursor: BufferCursor, key: ByteArray) {
            val kSize: Int = key.size
            var keyIndex = 0
            do {
                val array = cursor.data
                if (array != null) {
                    var i = cursor.start
                    val limit: Int = cursor.end
                    while (i < limit) {
                        keyIndex %= kSize
                        array[i] = (array[i].toInt() xor key[keyIndex].toInt()).toByte()
                        i++
                        keyIndex++
                    }
                }
                // Throws IllegalStateException("no more bytes") when the offset already equals the
                // buffer size, before any further seek is tried.
                check(cursor.offset != cursor.buffer!!.size) { "no more bytes" }
            } while (cursor.seek(if (cursor.offset == -1L) 0L else cursor.offset + (cursor.end - cursor.start)) != -1)
        }

        @JvmStatic
        fun parseVaryFields(headers: HeaderList): Set<String> {
            var result: MutableSet<String>? = null
            for (i in 0 until headers.size()) {
                val fieldName = headers.name(i)
                if ("Vary".equals(fieldName, ignoreCase = true)) {
                    val value = headers.value(i)
                    if (result == null) {
                        result = TreeSet(String.CASE_INSENSITIVE_ORDER)
                    }
                    for (varyField in value.split(',')) {
                        result.add(varyField.trim())
                    }
                }
            }
            return result ?: emptySet()
        }

        @JvmStatic
        fun findMatchingOrdinal(id: Int): Int {
            val values = intArrayOf(1, 2, 3)
            for (value in values) {
                if (value - 1 == id) {
                    return value
                }
            }
            // Default to 1
            return 1
        }

        @JvmStatic
        fun String.toUpperCaseAscii(): String {
            for (i in indices) {
                if (this[i] in 'a'..'z') {
                    val chars: CharArray = toCharArray()
                    for (j in i until chars.size) {
                        if (chars[j] in 'a'..'z') {
                            val flipBit = 0x20
                            chars[j] = (chars[j].code xor flipBit).toChar()
                        }
                    }
                    return String(chars)
                }
            }
            return this
        }

        @JvmStatic
        fun createJson(builderAction: JsonSettingsBuilder.() -> Unit): JsonInstance {
            val from = JsonFormat.DEFAULT
            val defaults = from.configuration
            val builder = JsonSettingsBuilder()
            builder.encodeDefaults = defaults.encodeDefaults
            builder.prettyPrint = defaults.prettyPrint
            builder.ignoreUnknownKeys = defaults.ignoreUnknownKeys
            builder.isLenient = defaults.isLenient
            val defaultIndent = defaults.prettyPrintIndent
            builder.prettyPrintIndent = defaultIndent
            builder.coerceInputValues = defaults.coerceInputValues
            builder.classDiscriminator = defaults.classDiscriminator
            builder.classDiscriminatorMode = defaults.classDiscriminatorMode
            builder.useAlternativeNames = defaults.useAlternativeNames
            builder.allowSpecialFloatingPointValues = defaults.allowSpecialFloatingPointValues
            builder.allowStructuredMapKeys = defaults.allowStructuredMapKeys
            builder.serializersModule = from.serializersModule
            builder.builderAction()
            // A custom indent is allowed only together with prettyPrint; otherwise the indent must
            // still be four spaces, or require throws IllegalArgumentException.
            require(builder.prettyPrint || builder.prettyPrintIndent == "    ") { "Indent should not be specified when default printing mode is used" }
            val configuration = JsonSettings(
                builder.encodeDefaults, builder.ignoreUnknownKeys, builder.isLenient, builder.allowStructuredMapKeys,
                builder.prettyPrint, builder.prettyPrintIndent, builder.coerceInputValues, builder.classDiscriminator,
                builder.allowSpecialFloatingPointValues, builder.useAlternativeNames, builder.classDiscriminatorMode
            )
            val module: TypeMapping = builder.serializersModule
            val json = JsonInstance(configuration, module)
            // An empty module is returned as is. A non-empty module is visited with an object
            // built from the final configuration before the instance is returned.
            if (module == TypeMappings.EMPTY) return json
            module.visit(GlobalTheme(configuration))
            return json
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun computeGroupStatus(
            previousStatus: JSONObject,
            groupStatus: Int,
            purpose: JSONObject,
            fromCache: Boolean,
            appConfig: AppConfig?,
            otProfileSdkManager: ProfilePreferenceHolder?,
            consentStatus: JSONObject?,
        ): Int {
            val subgroups = purpose.getJSONArray("SubGroups")
            var sdkCnt = 0
            var correctCnt = 0

            for (a in 0 until subgroups.length()) {
                val optJSONObject = subgroups.getJSONObject(a)
                if (optJSONObject.optString("Status", "").startsWith("always")) {
                    sdkCnt++
                    correctCnt++
                } else {
                    val subGroupId = optJSONObject.optString("CustomGroupId", "-1")
                    val subGroupStatus =
                        if (fromCache && appConfig != null && otProfileSdkManager != null) {
                            val originalGroupId = AppConfig.toOriginalGroupId(subGroupId)
                            appConfig.readPurposeStatus(
                                originalGroupId,
                                "purposeLegitimateInterests",
                                "active",
                                otProfileSdkManager, false, consentStatus
                            )
                        } else {
                            // A subgroup id absent from previousStatus counts as -1. A present but
                            // non-integer value makes getInt throw JSONException.
                            if (previousStatus.has(subGroupId)) previousStatus.getInt(subGroupId) else -1
                        }

                    if (subGroupStatus == 0) return 0
                    else if (subGroupStatus < 0) correctCnt++
                }
            }

            // Once any "always" subgroup exists, the group keeps its status only if all subgroups
            // are "always". Otherwise every subgroup must have been negative.
            val isCategoryAlways: Boolean =
                if (sdkCnt > 0) sdkCnt == subgroups.length() else correctCnt == subgroups.length()

            return if (isCategoryAlways) groupStatus else 1
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun updateLegitimateInterestStatus(
            oldGroupStatus: Int,
            groupStatus: Int,
            categoryId: String,
            array: JSONObject,
        ) {
            if (array.has("purposeLegitimateInterests")) {
                val legitimateInterests = array.getJSONObject("purposeLegitimateInterests")
                if (oldGroupStatus >= 0 && oldGroupStatus != groupStatus) {
                    val originalGroupId = AppConfig.toOriginalGroupId(categoryId)
                    legitimateInterests.put(originalGroupId, groupStatus)
                    array.put("purposeLegitimateInterests", legitimateInterests)
                    OTLogger.c(
                        Log.DEBUG, "OneTrust", "setting LI status of $categoryId to $groupStatus" +
                                "as per status configured for its subgroups"
                    )
                }
            }
        }

        @JvmStatic
        fun applyUnderline(textView: TextView, uiProperty: GlobalTheme?) {
            uiProperty?.let {
                if (it.isUnderlined) {
                    textView.paintFlags =
                        textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                }
            } ?: run { textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG }
        }

        @JvmStatic
        fun setDefaultConsentStatus(
            json: String,
            allowLegitimateInterest: Boolean,
            purposeLegitimateInterests: JSONObject?,
            otPreferenceUtils: ProfilePreferenceHolder,
            context: Context,
        ) {
            val consentStatus = otPreferenceUtils.preferences().getString("OTT_CONSENT_STATUS", "{}")
            try {
                val previousStatus = JSONObject(consentStatus)
                val consentGroups = JSONObject(json).getJSONArray("Groups")
                // An absent legitimate-interest object means false. An object without "PAllowLI"
                // throws JSONException, which skips everything below, including the final save.
                val enableIab = purposeLegitimateInterests?.getBoolean("PAllowLI") ?: false

                val defaultSharedPref = context.getSharedPreferences(
                    "com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE
                )
                var otDefaultIABEnabledSharedPref: SharedPreferences? = null
                var otDefaultTVIABEnabledSharedPref: SharedPreferences? = null
                val isMultiProfile: Boolean
                // The multi-profile tests run in a fixed order. The CMP variant passes 0 to
                // Preferences.a_2, the other passes 1, and isMultiProfile records whether either
                // matched. Later steps rely on these values.
                if (CmpPreferenceUtils.useCmpUserPrefs && StringFlags.isTrue(
                        ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER").preferences()
                            .getString("OT_ENABLE_MULTI_PROFILE", java.lang.Boolean.FALSE.toString())
                    )
                ) {
                    val activeProfileId = defaultSharedPref.getString("OT_ACTIVE_PROFILE_ID", "")
                    OTLogger.c(Log.DEBUG, "OTCMP", "activeprofileId = $activeProfileId")
                    otDefaultIABEnabledSharedPref = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                        context, defaultSharedPref, activeProfileId, 0
                    )
                    isMultiProfile = true
                } else if (StringFlags.isTrue(
                        ProfilePreferenceHolder(
                            0, context,
                            if (CmpPreferenceUtils.useCmpUserPrefs) ".OT_CMP_DEFAULT_USER" else "OTT_DEFAULT_USER"
                        ).preferences().getString("OT_ENABLE_MULTI_PROFILE", java.lang.Boolean.FALSE.toString())
                    )
                ) {
                    val activeProfileId = defaultSharedPref.getString("OT_ACTIVE_PROFILE_ID", "")
                    otDefaultTVIABEnabledSharedPref = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                        context, defaultSharedPref, activeProfileId, 1
                    )
                    isMultiProfile = true
                } else {
                    isMultiProfile = false
                }

                val defaultCMPSharedPref = context.getSharedPreferences(
                    "com.lansano.otpublishers.headless.preference" + ".OT_CMP_DEFAULT_USER", Context.MODE_PRIVATE
                )
                if (CmpPreferenceUtils.useCmpUserPrefs && StringFlags.isTrue(
                        ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER").preferences()
                            .getString("OT_ENABLE_MULTI_PROFILE", java.lang.Boolean.FALSE.toString())
                    )
                ) {
                    val cmpProfileId = defaultCMPSharedPref.getString("OT_ACTIVE_PROFILE_ID", "")
                    OTLogger.c(Log.DEBUG, "OTCMP", "activeprofileId = $cmpProfileId")
                    val profileHelper = com.lansano.otpublishers.headless.Internal.profile.a_2(context)
                    val profileName = profileHelper.o(cmpProfileId)
                    // The per-user file name ends with the name that profileHelper.o returns for
                    // the active id, or with profileHelper.n() when o returns null.
                    val cmpUserSharedPref = context.getSharedPreferences(
                        "com.lansano.otpublishers.headless.preference.OT_CMP_USER." + (profileName ?: profileHelper.n()),
                        Context.MODE_PRIVATE
                    )
                    defaultCMPSharedPref.edit()
                    cmpUserSharedPref.edit()
                } else if (StringFlags.isTrue(
                        ProfilePreferenceHolder(
                            0, context,
                            if (CmpPreferenceUtils.useCmpUserPrefs) ".OT_CMP_DEFAULT_USER" else "OTT_DEFAULT_USER"
                        ).preferences().getString("OT_ENABLE_MULTI_PROFILE", java.lang.Boolean.FALSE.toString())
                    )
                ) {
                    val profileId = defaultCMPSharedPref.getString("OT_ACTIVE_PROFILE_ID", "")
                    val profileHelper = com.lansano.otpublishers.headless.Internal.profile.a_2(context)
                    val profileName = profileHelper.o(profileId)
                    val userSharedPref = context.getSharedPreferences(
                        "com.lansano.otpublishers.headless.preference.OTT_USER_" + (profileName ?: profileHelper.n()),
                        Context.MODE_PRIVATE
                    )
                    defaultCMPSharedPref.edit()
                    userSharedPref.edit()
                }

                // Uses the same conditions as above to choose the file holding culture data.
                // Multi-profile cases use the per-profile file; all others use the default user
                // file.
                val activeSharedPref = if (CmpPreferenceUtils.useCmpUserPrefs && isMultiProfile) {
                    otDefaultIABEnabledSharedPref
                } else if (isMultiProfile) {
                    otDefaultTVIABEnabledSharedPref
                } else {
                    defaultSharedPref
                }
                // Stored text is parsed only when the check p returns false. Unparsable text is
                // logged, and like a rejected value it becomes an empty JSONObject, so later steps
                // always get a non-null object.
                val cultureDomainData = activeSharedPref!!.getString("OTT_CULTURE_DOMAIN_DATA", "").takeIf {
                    !com.lansano.otpublishers.headless.Internal.a_2.p(it)
                }?.let {
                    try {
                        JSONObject(it)
                    } catch (e: JSONException) {
                        OTLogger.c(Log.ERROR, "OneTrust", "error while returning culture domain data, err: ${e.message}")
                        null
                    }
                } ?: JSONObject()

                // Parent statuses are updated in previousStatus first, then legitimate-interest
                // statuses, but only when both allowLegitimateInterest and PAllowLI are true.
                if (consentGroups != null && consentGroups.length() > 0) {
                    updateParentGroupStatuses(consentGroups, previousStatus, context, cultureDomainData)
                    if (allowLegitimateInterest && enableIab) {
                        setDefaultLegitimateInterestStatus(
                            consentGroups, AppConfig(context, 3, false), otPreferenceUtils, cultureDomainData
                        )
                    }
                }
                // Both helpers above catch their own JSONExceptions, so this save still runs after
                // they fail. Only parse errors earlier in this method prevent it.
                otPreferenceUtils.preferences().edit().putString("OTT_CONSENT_STATUS", previousStatus.toString()).apply()
            } catch (e: JSONException) {
                Q_2.v("error while setting default status of parent category,err: ", e, "OneTrust")
            }
        }

        @JvmStatic
        fun setDefaultLegitimateInterestStatus(
            consentGroupsToBeAdded: JSONArray,
            appConfig: AppConfig,
            preferenceUtils: ProfilePreferenceHolder,
            culturePcDataObj: JSONObject?,
        ) {
            try {
                val iabVendorListString = preferenceUtils.preferences().getString("OTT_IAB_CONSENTABLE_PURPOSES", "")

                var iabVendorListObject = JSONObject()
                // An empty or rejected stored string starts from an empty object.
                // updateLegitimateInterestStatus then finds no "purposeLegitimateInterests" key
                // and changes nothing.
                if (!com.lansano.otpublishers.headless.Internal.a_2.p(iabVendorListString)) {
                    iabVendorListObject = JSONObject(iabVendorListString)
                }
                for (k in 0 until consentGroupsToBeAdded.length()) {
                    val category = consentGroupsToBeAdded.getJSONObject(k)
                    if (!category.has("SubGroups")) {
                        continue
                    }

                    val subject: String = category.optString("CustomGroupId", "-1")
                    val groupStatus: Int = appConfig.readPurposeStatus(
                        AppConfig.toOriginalGroupId(subject),
                        "purposeLegitimateInterests",
                        "active",
                        preferenceUtils,
                        false, culturePcDataObj
                    )
                    val len: Int = computeGroupStatus(
                        JSONObject(),
                        groupStatus,
                        category,
                        true, appConfig, preferenceUtils, culturePcDataObj
                    )
                    updateLegitimateInterestStatus(groupStatus, len, subject, iabVendorListObject)
                }
                preferenceUtils.preferences().edit()
                    .putString("OTT_IAB_CONSENTABLE_PURPOSES", iabVendorListObject.toString()).apply()
            } catch (e: JSONException) {
                Q_2.v("error while setting default LI status of parent category,err: ", e, "OneTrust")
            }
        }

        @JvmStatic
        fun updateParentGroupStatuses(
            consentGroupsToBeAdded: JSONArray,
            previousStatus: JSONObject,
            context: Context,
            purposeLegitimateInterests: JSONObject?,
        ) {
            try {
                for (i in 0 until consentGroupsToBeAdded.length()) {
                    val purpose = consentGroupsToBeAdded.getJSONObject(i)
                    if (purpose.has("SubGroups") && purpose.has("CustomGroupId")) {
                        if (!purpose.getString("Status").contains("always")) {
                            val categoryId = purpose.getString("CustomGroupId")
                            val oldGroupStatus = previousStatus.getInt(categoryId)
                            val groupStatus = computeGroupStatus(
                                previousStatus,
                                oldGroupStatus,
                                purpose,
                                false, null, null, purposeLegitimateInterests
                            )
                            updateParentCategoryStatus(
                                previousStatus,
                                categoryId,
                                groupStatus,
                                oldGroupStatus,
                                context
                            )
                        }
                    }
                }
            } catch (e: JSONException) {
                Q_2.v("error while setting default consent status of parent category,err: ", e, "OneTrust")
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun updateParentCategoryStatus(
            previousStatus: JSONObject,
            categoryId: String,
            groupStatus: Int,
            oldGroupStatus: Int,
            context: Context,
        ) {
            if (oldGroupStatus >= 0 && oldGroupStatus != groupStatus) {
                previousStatus.put(categoryId, groupStatus)
                OTLogger.c(
                    Log.DEBUG, "OneTrust", "setting consent status of $categoryId to $groupStatus" +
                            "as per status configured for its subgroups"
                )
                OTLogger.c(Log.DEBUG, "OTT_CONSENT_STATUS", "Updating SDK status of the parent category.")
                val sdkListDAO = z0_2(context, 2)
                // Only status 1 counts as consent given; any other new status, such as 0, records
                // consent as not given.
                val consentGiven = groupStatus == 1
                val sdkListIds = sdkListDAO.B(categoryId)
                var updated = false
                // A failing SDK id is logged and skipped, so the remaining ids are still
                // processed. updated becomes true if any single call succeeds.
                for (s in 0 until sdkListIds.length()) {
                    val sdkInserted = try {
                        sdkListDAO.C(sdkListIds.get(s).toString(), consentGiven)
                        true
                    } catch (e: JSONException) {
                        Q_2.u("Error while Updating consent of SDK ", e, 6, "SdkListHelper")
                        false
                    }
                    updated = sdkInserted || updated
                }
                if (updated) {
                    var defaultSharedPref: SharedPreferences? = context.getSharedPreferences(
                        "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", Context.MODE_PRIVATE
                    )
                    var otDefaultIABEnabledSharedPref: SharedPreferences? = null
                    var otDefaultTVIABEnabledSharedPref: SharedPreferences? = null
                    val isMultiProfile: Boolean
                    // Chooses which preferences file supplies the SDK status map. A per-profile
                    // file from Preferences.a_2 is used when one of these Q_2.x checks passes;
                    // otherwise the default user file is kept.
                    if (CmpPreferenceUtils.useCmpUserPrefs && Q_2.x(
                            java.lang.Boolean.FALSE,
                            ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER").preferences(),
                            "OT_ENABLE_MULTI_PROFILE"
                        )
                    ) {
                        val activeProfileId = defaultSharedPref!!.getString("OT_ACTIVE_PROFILE_ID", "")
                        OTLogger.c(Log.DEBUG, "OTCMP", "activeprofileId = $activeProfileId")
                        otDefaultIABEnabledSharedPref = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                            context, defaultSharedPref, activeProfileId, 0
                        )
                        isMultiProfile = true
                    } else if (Q_2.x(
                            java.lang.Boolean.FALSE,
                            ProfilePreferenceHolder(
                                0, context,
                                if (CmpPreferenceUtils.useCmpUserPrefs) ".OT_CMP_DEFAULT_USER" else "OTT_DEFAULT_USER"
                            ).preferences(),
                            "OT_ENABLE_MULTI_PROFILE"
                        )
                    ) {
                        val activeProfileId = defaultSharedPref!!.getString("OT_ACTIVE_PROFILE_ID", "")
                        otDefaultTVIABEnabledSharedPref = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                            context, defaultSharedPref, activeProfileId, 1
                        )
                        isMultiProfile = true
                    } else {
                        isMultiProfile = false
                    }

                    val defaultCMPSharedPref = context.getSharedPreferences(
                        "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", Context.MODE_PRIVATE
                    )
                    if (CmpPreferenceUtils.useCmpUserPrefs && Q_2.x(
                            java.lang.Boolean.FALSE,
                            ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER").preferences(),
                            "OT_ENABLE_MULTI_PROFILE"
                        )
                    ) {
                        val cmpProfileId = defaultCMPSharedPref.getString("OT_ACTIVE_PROFILE_ID", "")
                        val builder = CollectionUtils.logAndCreateBuilder(
                            "activeprofileId = ", cmpProfileId, "OTCMP", 3,
                            "com.lansano.otpublishers.headless.preference.OT_CMP_USER."
                        )
                        val profileHelper = com.lansano.otpublishers.headless.Internal.profile.a_2(context)
                        val profileName = profileHelper.o(cmpProfileId)
                        Q_2.w(builder, profileName ?: profileHelper.n(), context, 0, defaultCMPSharedPref)
                    } else if (Q_2.x(
                            java.lang.Boolean.FALSE,
                            ProfilePreferenceHolder(
                                0, context,
                                if (CmpPreferenceUtils.useCmpUserPrefs) ".OT_CMP_DEFAULT_USER" else "OTT_DEFAULT_USER"
                            ).preferences(),
                            "OT_ENABLE_MULTI_PROFILE"
                        )
                    ) {
                        val profileId = defaultCMPSharedPref.getString("OT_ACTIVE_PROFILE_ID", "")
                        val builder = StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_")
                        val profileHelper = com.lansano.otpublishers.headless.Internal.profile.a_2(context)
                        val profileName = profileHelper.o(profileId)
                        Q_2.w(builder, profileName ?: profileHelper.n(), context, 0, defaultCMPSharedPref)
                    }

                    // The file is reassigned only in the multi-profile cases, mirroring the
                    // selection used for culture data in setDefaultConsentStatus.
                    if (CmpPreferenceUtils.useCmpUserPrefs && isMultiProfile) {
                        defaultSharedPref = otDefaultIABEnabledSharedPref
                    } else if (isMultiProfile) {
                        defaultSharedPref = otDefaultTVIABEnabledSharedPref
                    }
                    sdkListDAO.F(defaultSharedPref!!.getString("OT_INTERNAL_SDK_STATUS_MAP", ""))
                }
            }
        }

        @JvmStatic
        suspend fun <V> ListenerFuture<V>.awaitFuture(): V {
            try {
                if (isDone) {
                    return FutureValues.getDone(this)
                }
            } catch (e: ExecutionException) {
                throw e.cause!!
            }
            return suspendCancellableCoroutine { cont ->
                addListener(FutureResumer(this, cont, 0), InlineExecutor.INSTANCE)
                // Cancelling the waiting coroutine cancels the future with mayInterruptIfRunning
                // false, so a running task is not interrupted.
                cont.invokeOnCancellation { cancel(false) }
            }
        }

        @JvmStatic
        fun scheduleTask(
            executor: ScheduledThreadPoolExecutor,
            config: ReportConfig,
            maskInputFields: PermissionStateLambda,
        ): ScheduledMediaClock {
            val scheduledMediaClock = ScheduledMediaClock(config, executor)
            synchronized(scheduledMediaClock.lock) {
                if (!scheduledMediaClock.started) {
                    scheduledMediaClock.started = true
                    scheduledMediaClock.start(0, 500L, maskInputFields)
                }
            }
            return scheduledMediaClock
        }

        @JvmStatic
        fun throwDiscardWriteError(
            expected: Int,
            remainder: Int,
        ) {
            // Always throws. Example message: "Unable to discard 8 bytes: only 3 available for
            // writing".
            throw EOFException(
                "Unable to discard $expected bytes: only $remainder available for writing"
            )
        }

        @JvmStatic
        fun throwDiscardReadError(expected: Int, remainder: Int) {
            // Always throws, with the reading counterpart of the message above.
            throw EOFException(
                "Unable to discard $expected bytes: only $remainder available for reading"
            )
        }

        @JvmStatic
        fun getOrCreateFrameworkDatabase(refHolder: MatroskaWrapper, database: SQLiteDatabase): WrappedDatabase {
            val refDatabase: WrappedDatabase? = refHolder.target as WrappedDatabase?
            return if (refDatabase != null && refDatabase.delegate == database) {
                refDatabase
            } else {
                WrappedDatabase(database).also { refHolder.target = it }
            }
        }

        @JvmStatic
        fun hashUrl(url: HttpAddress): String {
            // Encodes the url text, hashes it with the algorithm named "MD5" and returns the hex()
            // form of the digest.
            return Utf8Bytes.encode(url.text).digest("MD5").hex()
        }

        @JvmStatic
        fun <T> createLazyWithMode(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = lazy(mode, initializer)

        @JvmStatic
        fun <T> createLazy(initializer: () -> T): Lazy<T> = lazy(initializer)

        /** Bit 4 of [defaultsMask] selects the default migrations instead of [corruptionHandler]. */
        @JvmStatic
        fun createDataStore(
            name: String,
            corruptionHandler: SwitchFunction,
            defaultsMask: Int,
        ): PreferencesStoreDelegate {
            // The test is on the value 4, binary 100. For example, defaultsMask 5 selects
            // MigrationDefaults.NONE, while 3 keeps corruptionHandler.
            val migrations = if ((defaultsMask and 4) != 0) MigrationDefaults.NONE else corruptionHandler
            // Each call creates its own IO scope with a SupervisorJob, so one failing child
            // coroutine does not cancel the delegate's other work.
            val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            return PreferencesStoreDelegate(name, migrations, scope)
        }

        /** Reads a decimal number followed by the end of its line and returns it as a non-negative int. */
        @JvmStatic
        fun readDecimalInt(reader: SourceReader): Int {
            try {
                // Throws if the source cannot supply even one byte.
                reader.require(1L) // Read at least one byte from source.
                var pos: Long = 0L
                // Requests bytes until the first non-digit is buffered, so readDecimalLong sees
                // the whole number. A '-' is accepted only at position 0, so a negative value
                // reaches the range check below and is reported with its value. A non-digit first
                // byte raises NumberFormatException, which the catch turns into IOException.
                while (reader.request(pos + 1L)) {
                    val b = reader.buffer.getByte(pos)
                    if ((b < '0'.code.toByte() || b > '9'.code.toByte()) && (pos != 0L || b != '-'.code.toByte())) {
                        if (pos == 0L) {
                            throw NumberFormatException(
                                "Expected a digit or '-' but was 0x${b.toString(16)}"
                            )
                        }
                        break
                    }
                    pos++
                }
                val result = reader.buffer.readDecimalLong()
                val limitedNum: String = reader.readLineStrict(Long.MAX_VALUE)
                // Examples: "42\n" returns 42. "-1\n" fails because the value is below 0.
                // "3000000000\n" fails because it exceeds Int.MAX_VALUE. "42 x\n" fails because "
                // x" remains on the line.
                if (result < 0L || result > Int.MAX_VALUE || limitedNum.isNotEmpty()) {
                    throw IOException("expected an int but was \"$result$limitedNum\"")
                }
                return result.toInt()
            } catch (e: NumberFormatException) {
                throw IOException(e.message)
            }
        }

        @JvmStatic
        fun recordLookup(
            interfaceValue: LookupRecorder,
            from: LookupSource,
            scopeOwner: ScopeOwner,
            name: QueryState,
        ) {
            val filePath = (scopeOwner as PackageScope).packageName.path.value
            name.asString()
        }
    }
}
