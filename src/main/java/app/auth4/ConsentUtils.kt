/*
 * Gathers stateless helpers in a companion object and keeps an instance side whose overrides
 * mostly do nothing or branch on kind. The helpers work on consent data stored as JSON strings in
 * SharedPreferences, compare rule values for targeting, pick experiment variants by hashing an
 * attribute, size tab indicators and marshal card bundles to bytes. removeUnselectedPurposes loads
 * its JSON from preferences and lets removePurposeFromConsent and optOutLegIntPurpose change the
 * parsed objects in place, then writes them all back. getBucketedVariant turns the target
 * attribute into text through serializeValue, and updateIndicatorForOffset gets its edges from
 * getTabBounds.
 */
package app.auth4

import D5.ProfilePreferenceHolder
import E1.ExtractorInput
import E1.SeekMap
import E1.UnseekableSeekMap
import F6.PathTemplate
import Kp.Request
import Kp.Response
import Kp.ResultCallback
import L.LevelOrdinals
import O8.Interpolation
import Q0.ControllerCallback
import Qg.PreferenceWriter
import U2.SavedStateOwner
import V9.JsonUtils
import Ym.CmpPreferenceUtils
import Z1.SeekMapProvider
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcel
import android.view.View
import c1.PlanItem
import c9.DimensionUtils
import com.google.android.gms.internal.pal.Q_2
import com.google.android.material.tabs.TabLayout
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import d1.Assertions
import d7.BooleanParser
import f5.CardFaceContent
import f5.EntitlementsManager
import f5.LogoUpdate
import app.experiment3.ExperimentLog
import j1.TimelineProvider
import java.io.ByteArrayOutputStream
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.serialization.serializer
import l9.ContentSizedView
import ml.Identifiable as IdentifiableMarker
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import x9.PlanSurfaceContent

// kind selects which behaviour the overridden members follow
class ConsentUtils(@JvmField val kind: Int) : ResultCallback, SeekMapProvider, ControllerCallback, TimelineProvider,
    IdentifiableMarker {

    /**
     * The source argument is ignored and only kind is kept, so both constructors give the same
     * behaviour for the same kind.
     */
    constructor(source: Any?, kind: Int) : this(kind)

    companion object {
        // Mutable static slot that nothing in this file assigns, so it stays null until other code
        // sets it.
        @JvmField
        var instance: ConsentUtils? = null

        // Turns each card into its own Bundle, adds PNG bytes when the card has an image, wraps
        // the list with the backend time in one Bundle and returns the Parcel-marshalled bytes.
        @JvmStatic
        fun marshallBundle(cards: PlanSurfaceContent, backendTimeMs: Long): ByteArray {
            // Sized to the card count because each card adds exactly one bundle, in input order.
            val bundles: MutableList<Bundle> = ArrayList(cards.size)

            for (c in cards) {
                val bundle = c.toBundle()
                val image = c.image
                if (image != null) {
                    val arrayOutputStream = ByteArrayOutputStream()
                    // PNG is lossless, so the quality argument 0 does not lower image quality.
                    val result = image.compress(Bitmap.CompressFormat.PNG, 0, arrayOutputStream)
                    Assertions.check(result)
                    // The bytes go into the card's own bundle, so each image stays paired with its
                    // card after unmarshalling.
                    bundle.putByteArray(PlanItem.IMAGE_BYTES_KEY, arrayOutputStream.toByteArray())
                }
                bundles.add(bundle)
            }

            val bundle = Bundle()
            // Top-level layout: key "c" holds the card bundles and key "d" holds backendTimeMs.
            bundle.putParcelableArrayList("c", ArrayList(bundles))
            bundle.putLong("d", backendTimeMs)

            // The Parcel comes from a pool, so it is recycled once marshall has copied its
            // contents into the returned array.
            val parcel = Parcel.obtain()
            parcel.writeBundle(bundle)
            val result = parcel.marshall()
            parcel.recycle()

            return result
        }

        // Splits the template path on '-' and swaps any segment that exactly equals a placeholder;
        // the result is a list of segments, not a rejoined string. Example:
        // "v1-{clientId}-{userId}" with clientId "c9" gives ["v1", "c9", ""] when userId is left
        // at its default.
        @JvmStatic
        fun resolvePathTemplate(pathTemplate: PathTemplate, clientId: String, userId: String = "") =
            pathTemplate.path.split('-').map {
                when (it) {
                    "{clientId}" -> {
                        clientId
                    }

                    "{userId}" -> {
                        userId
                    }

                    else -> {
                        it
                    }
                }
            }

        // Each plain operator and its "version" form map to the same comparison. There is no
        // equality operator, and any other string throws IllegalArgumentException.
        @JvmStatic
        fun <T : Comparable<T>> compareByOperator(base: T, operator: String, ref: T): Boolean = when (operator) {
            "version greater", "greater" -> base > ref
            "version less", "less" -> base < ref

            "greater or equal", "version greater or equal" -> base >= ref

            "less or equal", "version less or equal" -> base <= ref

            else -> throw IllegalArgumentException("Unexpected comparison operator $operator")
        }

        // Parses the app version and every target with versionParser, then returns true if any
        // target satisfies the operator.
        @JvmStatic
        fun <T : Comparable<T>> anyVersionMatches(
            appVersionStr: String, operator: String,
            targetVersions: Set<String>, versionParser: (String) -> T?
        ): Boolean {
            val appVersion = versionParser(appVersionStr)
            // Targets that fail to parse are dropped, so the typed comparison runs as long as the
            // app version and at least one target parse.
            val targets = targetVersions.mapNotNull(versionParser).toSet()
            return if (appVersion == null || targets.isEmpty()) {
                // If we can't parse, fall back to processing strings directly
                targetVersions.any { compareByOperator(appVersionStr, operator, it) }
            } else {
                targets.any { compareByOperator(appVersion, operator, it) }
            }
        }

        // Returns false for an empty set, and true whenever the set holds an empty string, because
        // every string contains "".
        @JvmStatic
        fun containsIgnoreCase(fullString: String, substrings: Set<String>): Boolean =
            substrings.any {
                // fullString is lowercased again for each candidate, using Locale.ROOT so results
                // do not depend on the device locale.
                fullString.lowercase(Locale.ROOT).contains(
                    it.lowercase(Locale.ROOT)
                )
            }

        // Compares case-insensitively only when both the value and at least one item are boolean
        // words; in every other case it needs an exact, case-sensitive match.
        @JvmStatic
        fun matchesValue(value: String, items: Set<String>): Boolean {
            val isBoolean = items.any {
                it.lowercase(Locale.ROOT) == "true" || it.lowercase(Locale.ROOT) == "false"
            }
            val normalizedValue = value.lowercase(Locale.ROOT)
            // Example: value "TRUE" with items {"true"} matches, but value "ABC" with items
            // {"abc"} does not.
            return if (isBoolean && (normalizedValue == "true" || normalizedValue == "false")) {
                items.any { it.lowercase(Locale.ROOT) == normalizedValue }
            } else {
                value in items
            }
        }

        // Each pattern is compiled again on every call and must match the whole value, not just a
        // part of it. A malformed pattern throws instead of returning false.
        @JvmStatic
        fun matchesAnyPattern(value: String, patternStrings: Set<String>): Boolean =
            patternStrings.any { pattern ->
                Pattern.compile(pattern).matcher(value).matches()
            }

        // The size check is only a quick reject; the real test runs matchesValue for each element
        // of setB against setA, so boolean words match regardless of case.
        @JvmStatic
        fun containsAll(setA: Set<String>, setB: Set<String>): Boolean =
            setA.size >= setB.size && setB.all { matchesValue(it, setA) }

        // Stores the value under OT_TEMPLATE_TYPE in the profile preferences through
        // PreferenceWriter.
        @JvmStatic
        fun saveTemplateType(profilePrefs: ProfilePreferenceHolder, value: String) {
            PreferenceWriter.putString(profilePrefs, "OT_TEMPLATE_TYPE", value)
        }

        // Takes info.lastLaunch.date from the response JSON and stores it as
        // OT_SDK_API_FETCH_TIMESTAMP in the preferences that match the current profile mode.
        @JvmStatic
        fun saveApiFetchTimestamp(context: Context, response: String) {
            // All work happens only when a_2.p returns false for the response.
            if (!com.lansano.otpublishers.headless.Internal.a_2.p(response)) {
                try {
                    val jsonObject = JSONObject(response)
                    // If info or lastLaunch is missing, nothing is written.
                    if (jsonObject.has("info")) {
                        val infoObject = jsonObject.getJSONObject("info")
                        if (infoObject.has("lastLaunch")) {
                            val lastLaunchObject = infoObject.getJSONObject("lastLaunch")
                            var isMP = false
                            val otDefSharedPrefs = context.getSharedPreferences(
                                "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                                0
                            )
                            var sharedPreferences: SharedPreferences? = otDefSharedPrefs
                            val useCmpUserPrefs = CmpPreferenceUtils.useCmpUserPrefs
                            var sharedPrefAPI: SharedPreferences? = null
                            val sharedPref: SharedPreferences?
                            if (useCmpUserPrefs && BooleanParser.parseBoolean(
                                    (if (useCmpUserPrefs) {
                                        ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                                    } else {
                                        ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")
                                    }).prefs().getString("OT_ENABLE_MULTI_PROFILE", false.toString())
                                )
                            ) {
                                val mPId = otDefSharedPrefs.getString("OT_ACTIVE_PROFILE_ID", "")
                                OTLogger.c(3, "OTCMP", "activeprofileId = $mPId")
                                sharedPref = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                                    context, otDefSharedPrefs, mPId, 0
                                )
                                isMP = true
                            } else if (!BooleanParser.parseBoolean(
                                    (if (CmpPreferenceUtils.useCmpUserPrefs) {
                                        ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
                                    } else {
                                        ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")
                                    }).prefs().getString("OT_ENABLE_MULTI_PROFILE", false.toString())
                                )
                            ) {
                                sharedPref = null
                            } else {
                                val mPId = otDefSharedPrefs.getString("OT_ACTIVE_PROFILE_ID", "")
                                sharedPrefAPI = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                                    context, otDefSharedPrefs, mPId, 1
                                )
                                sharedPref = null
                                isMP = true
                            }

                            // A missing date is not skipped; the optString default is written
                            // instead.
                            val value = lastLaunchObject.optString("date")
                            // Picks the store: the mode-0 profile store for CMP multi-profile, the
                            // mode-1 store for plain multi-profile, and otherwise the default-user
                            // preferences set above.
                            if (CmpPreferenceUtils.useCmpUserPrefs && isMP) {
                                sharedPreferences = sharedPref
                            } else if (isMP) {
                                sharedPreferences = sharedPrefAPI
                            }
                            sharedPreferences!!.edit().putString("OT_SDK_API_FETCH_TIMESTAMP", value).apply()

                            OTLogger.c(
                                3,
                                "AppDataUtils" ,"saveAPIFetchTimeStamp: value = $value")
                        }
                    }
                } catch (e: JSONException) {
                    // Malformed JSON is only logged, so no timestamp is stored.
                    com.bumptech.glide.d_2.b("saveAPIFetchTimeStamp :", e, 6, "AppDataUtils")
                }
            }

        }

        // Removes the purposes in vpmAfterOT from the stored consent state and marks those in
        // vpmAfterOTS as opted out. It acts only when isPCAvailable and isConsentRemovalEnabled
        // are both true and vpmAfterOT is not an empty array.
        @JvmStatic
        fun removeUnselectedPurposes(
            settings: SharedPreferences, isPCAvailable: Boolean, vpmAfterOT: JSONArray?,
            vpmAfterOTS: JSONArray?, isConsentRemovalEnabled: Boolean
        ) {
            // no need to remove purpose data from saved cookie data if vpm has no data (before or after opening OT)
            if (isPCAvailable && isConsentRemovalEnabled && !JsonUtils.isEmptyArray(vpmAfterOT)) {
                // All five values are read up front and parsed before anything is changed.
                val consentData = settings.getString("OTT_CONSENT_STATUS", "{}")
                val intPurposeGroupMap = settings.getString("OTT_INTERNAL_PURPOSE_GROUP_MAP", "{}")
                val parentGrpArray = settings.getString("OTT_CONSENTABLE_PARENT_GROUPS", "{}")
                val consentLogData = settings.getString("OTT_CONSENT_LOG_DATA", "{}")
                val defPayloadData = settings.getString("OT_CL_DEFAULT_PAYLOAD", "{}")

                try {
                    val consentObj = JSONObject(consentData!!)
                    val intPurposeGroupObj = JSONObject(intPurposeGroupMap!!)
                    val parentGrpArr = JSONArray(parentGrpArray!!)
                    val consentLogObj = JSONObject(consentLogData!!)
                    val defPayloadObj = JSONObject(defPayloadData!!)

                    // For each purpose found in the internal map, it drops the mapping, the
                    // consent entry for the purpose's group and that group's entries in the
                    // parent-group array. It then removes the purpose from the consent log and the
                    // default payload whether or not it was in the map.
                    for (i in 0 until vpmAfterOT!!.length()) {
                        val purposeId = vpmAfterOT.getString(i)
                        // if purpose id present in the OTT_INTERNAL_PURPOSE_GROUP_MAP data, then folloe below procedure
                        if (intPurposeGroupObj.has(purposeId)) {
                            val purposeGroupId = intPurposeGroupObj.getString(purposeId)
                            // remove above group from data
                            intPurposeGroupObj.remove(purposeId)
                            if (consentObj.has(purposeGroupId)) {
                                consentObj.remove(purposeGroupId)
                            }
                            // Check if the group ID is present in the Parent groups array. If present remove the group from array
                            var j = 0
                            while (j < parentGrpArr.length()) {
                                if (purposeGroupId == parentGrpArr.getString(j)) {
                                    parentGrpArr.remove(j)
                                }
                                j++
                            }
                        }
                        // remove same purpose from consent logs and default payload also
                        removePurposeFromConsent(purposeId, consentLogObj, defPayloadObj)
                    }

                    // opt out the listed LI purposes
                    for (i in 0 until vpmAfterOTS!!.length()) {
                        // This second pass clears map, consent and parent-group data the same way.
                        // The consent log entries are marked OPT_OUT rather than removed, and the
                        // default payload is left alone.
                        val purposeId = vpmAfterOTS.getString(i)
                        // if purpose id present in the OTT_INTERNAL_PURPOSE_GROUP_MAP data, then folloe below procedure
                        if (intPurposeGroupObj.has(purposeId)) {
                            val purposeGroupId = intPurposeGroupObj.getString(purposeId)
                            // remove above group from data
                            intPurposeGroupObj.remove(purposeId)
                            if (consentObj.has(purposeGroupId)) {
                                consentObj.remove(purposeGroupId)
                            }
                            // Check if the group ID is present in the Parent groups array. If present remove the group from array
                            var j = 0
                            while (j < parentGrpArr.length()) {
                                if (purposeGroupId == parentGrpArr.getString(j)) {
                                    parentGrpArr.remove(j)
                                }
                                j++
                            }
                        }
                        //update purpose with transaction type as OPT_OUT
                        optOutLegIntPurpose(purposeId, consentLogObj)

                    }

                    //put respective data back into shared preferences
                    val editor = settings.edit()
                    // Nothing is written until all five objects are parsed and processed, so a
                    // JSONException leaves every stored value as it was.
                    editor.putString("OTT_CONSENT_STATUS", consentObj.toString())
                    editor.putString("OTT_INTERNAL_PURPOSE_GROUP_MAP", intPurposeGroupObj.toString())
                    editor.putString("OTT_CONSENTABLE_PARENT_GROUPS", parentGrpArr.toString())
                    editor.putString("OTT_CONSENT_LOG_DATA", consentLogObj.toString())
                    editor.putString("OT_CL_DEFAULT_PAYLOAD", defPayloadObj.toString())
                    editor.apply()

                } catch (e: JSONException) {
                    Q_2.v("exception while removing no toggle purposes from saved Data ", e, "OneTrust")
                }
            } else {
                OTLogger.c(3, "OneTrust", "No changes in purpose toggle configurations found")
            }
        }

        // Sets TransactionType to OPT_OUT on every purpose in consentPayload.purposes whose Id
        // matches, ignoring case. The object is changed in place and nothing is returned.
        @JvmStatic
        fun optOutLegIntPurpose(purposeId: String, consentLogObj: JSONObject){
            try {
                // Without consentPayload an empty array is used, so the loop does nothing.
                val consentLogArr = if (consentLogObj.has("consentPayload")) consentLogObj.getJSONObject("consentPayload").getJSONArray("purposes") else JSONArray()
                repeat(consentLogArr.length()) { i ->
                    if (purposeId.equals(consentLogArr.getJSONObject(i).getString("Id"), ignoreCase = true)) {
                        consentLogArr.getJSONObject(i).put("TransactionType","OPT_OUT")
                    }
                }
            } catch (e: JSONException) {
                Q_2.v("exception while changing no  LI toggle purposes from saved Consent data", e, "OneTrust")
            }
        }


        // Deletes every purpose whose Id matches, ignoring case, from consentPayload.purposes in
        // both objects, changing them in place.
        @JvmStatic
        fun removePurposeFromConsent(purposeId: String, consentLogObj: JSONObject, defPayloadObj: JSONObject) {
            try {
                //remove purpose from actual consent object
                val consentLogArr = if (consentLogObj.has("consentPayload")) consentLogObj.getJSONObject("consentPayload").getJSONArray("purposes") else JSONArray()
                // If consentPayload exists but has no purposes array, getJSONArray throws before
                // either loop runs, and the caught exception leaves both objects unchanged.
                val defPayloadArr = if (defPayloadObj.has("consentPayload")) defPayloadObj.getJSONObject("consentPayload").getJSONArray("purposes") else JSONArray()


                var i = 0
                // The index moves on only when nothing was removed, so adjacent duplicates are
                // caught. Example: for [A, A, B] removing A, index 0 is removed twice and then B
                // stays at index 0.
                while (i < consentLogArr.length()) {
                    // check with all purpose id's in consent object and remove id which matches based on the id passed
                    if ((purposeId.lowercase(Locale.ENGLISH) == consentLogArr.getJSONObject(i).getString("Id").lowercase(Locale.ENGLISH))) {
                        consentLogArr.remove(i) //removing purpose from actual consent object (consentLogObj)
                    } else {
                        i++
                    }
                }

                i = 0
                while (i < defPayloadArr.length()) {
                    // similarly, remove purposeId from defPayloadObj (default post data)
                    if (purposeId.lowercase(Locale.ENGLISH) == defPayloadArr.getJSONObject(i).getString("Id").lowercase(Locale.ENGLISH)) {
                        defPayloadArr.remove(i)
                    } else {
                        i++
                    }
                }
            } catch (e: JSONException) {
                Q_2.v("exception while removing no toggle purposes from saved Consent data", e, "OneTrust")
            }
        }

        // Case-insensitive match against the two accepted labels; a null version gives false.
        @JvmStatic
        fun isIab2Version(version: String?): Boolean {
            return "IAB2".equals(version, ignoreCase = true) ||
                "IAB2V2".equals(version, ignoreCase = true)
        }

        // IAB purposes whose Status contains "always" always count as opt-out. Otherwise the
        // consent opt-out flag decides, and the legitimate-interest flag also counts when vendor
        // LI is enabled. A missing flag reads as false.
        @JvmStatic
        fun hasOptOut(purpose: JSONObject, isVendorLIEnabled: Boolean): Boolean {
            return if (purpose.optBoolean("IsIabPurpose") && purpose.optString("Status", "").contains("always")) true
            else {
                if (!isVendorLIEnabled)
                    purpose.optBoolean("HasConsentOptOut")
                else
                    (purpose.optBoolean("HasConsentOptOut") || purpose.optBoolean("HasLegIntOptOut"))
            }
        }

        // Adds each top-level key of the response to purposeRequestMap, lowercased with the
        // default locale and mapped to -1.
        @JvmStatic
        fun updateConsentMap(response: String, purposeRequestMap: JSONObject): Boolean {
            if (!com.lansano.otpublishers.headless.Internal.a_2.p(response)) {
                try {
                    val jsonObject = JSONObject(response)
                    // names() is null for an object with no keys, and that is the only case that
                    // returns true.
                    val keys = jsonObject.names() ?: return true
                    var j = 0
                    while (j < keys.length()) {
                        purposeRequestMap.put(keys.getString(j).lowercase(Locale.getDefault()), -1)
                        j++
                    }
                } catch (e: JSONException) {
                    com.bumptech.glide.d_2.b("checkAndUpdateConsentMap: ", e, 6, "AppDataUtils")
                }
            }
            // Reached after keys are added, after a JSON error is logged, or when a_2.p rejects
            // the response; all of these return false.
            return false
        }

        // Returns the segment's default variant unless the segment has a bucket, the target yields
        // a non-empty attribute value and the hash lands in some allocation and distribution.
        @JvmStatic
        fun getBucketedVariant(target: LogoUpdate, segment: CardFaceContent): String? {
            val experimentLogger = ExperimentLog.instance
            experimentLogger.debug("Bucketing segment $segment with target $target")
            val bucket = segment.key
            val defaultVariant = segment.defaultVariant
            var output: String? = defaultVariant

            if (bucket == null) {
                experimentLogger.debug("Segment bucket is null, returning default variant $defaultVariant.")
            } else {
                // Maps and collections are turned into JSON text so they can be hashed like plain
                // values.
                val bucketingAttributeValue = serializeValue(target.getValue(bucket.attribute))
                experimentLogger.debug("Selected bucketing value $bucketingAttributeValue from target.")

                if (bucketingAttributeValue == null || bucketingAttributeValue.isEmpty()) {
                    experimentLogger.debug("Selected bucketing value is null or empty.")
                } else {
                    // 32-bit Murmur3 hash (seed 0) of "salt/value"
                    val hashInput = (bucket.salt + "/" + bucketingAttributeValue).encodeToByteArray()
                    // The input is handled in 4-byte blocks, and the tail of 0 to 3 bytes is
                    // handled after the loop.
                    val length = hashInput.size
                    val blockCount = length shr 2
                    var hash = 0
                    for (block in 0 until blockCount) {
                        val offset = block shl 2
                        val word = ((hashInput[offset].toInt() and 0xff) shl 24) or
                            ((hashInput[offset + 1].toInt() and 0xff) shl 16) or
                            ((hashInput[offset + 2].toInt() and 0xff) shl 8) or
                            (hashInput[offset + 3].toInt() and 0xff)
                        // The bytes are packed big-endian and then byte-reversed, so each word is
                        // read little-endian.
                        val k = Integer.reverseBytes(word)
                        hash = Integer.rotateLeft(
                            hash xor Integer.rotateLeft(k * -862048943, 15) * 461845907, 13
                        ) * 5 - 430675100
                    }
                    // When length is a multiple of 4, no tail case applies and only the final
                    // mixing runs.
                    val tailOffset = blockCount shl 2
                    when (length - tailOffset) {
                        3 -> {
                            val k = ((hashInput[tailOffset + 2].toInt() and 0xff) shl 16) xor
                                ((hashInput[tailOffset + 1].toInt() and 0xff) shl 8)
                            hash = hash xor Integer.rotateLeft(
                                ((hashInput[tailOffset].toInt() and 0xff) xor k) * -862048943, 15
                            ) * 461845907
                        }

                        2 -> {
                            val k = (hashInput[tailOffset + 1].toInt() and 0xff) shl 8
                            hash = hash xor Integer.rotateLeft(
                                ((hashInput[tailOffset].toInt() and 0xff) xor k) * -862048943, 15
                            ) * 461845907
                        }

                        1 -> {
                            hash = hash xor Integer.rotateLeft(
                                (hashInput[tailOffset].toInt() and 0xff) * -862048943, 15
                            ) * 461845907
                        }
                    }
                    // The total byte length is mixed in before the final avalanche, so inputs of
                    // different lengths give different results.
                    var mixed = hash xor length
                    mixed = (mixed xor (mixed ushr 16)) * -2048144789
                    mixed = (mixed xor (mixed ushr 13)) * -1028477387
                    // Masking to 32 bits in a Long treats the hash as unsigned, which keeps the
                    // values below non-negative.
                    val hashValue = (mixed xor (mixed ushr 16)).toLong() and 0xffffffffL

                    // The low part picks an allocation in 0 to 99 and the high part picks a
                    // distribution. Example: hashValue 123456789 gives allocationValue 89 and
                    // distributionValue 1234567.
                    val allocationValue = hashValue % 100
                    val distributionValue = hashValue.floorDiv(100L)

                    allocations@ for (allocation in bucket.allocations) {
                        val (bucketLowerBound, bucketUpperBound) = allocation.bounds
                        // Bounds are half-open: lower is included and upper is excluded.
                        if (bucketLowerBound > allocationValue || allocationValue >= bucketUpperBound) {
                            continue
                        }
                        // If no distribution in a matching allocation fits, the search goes on to
                        // later allocations. The first hit wins and ends both loops.
                        for (distribution in allocation.distributions) {
                            val (distLowerBound, distUpperBound) = distribution.bounds
                            if (distLowerBound <= distributionValue && distributionValue < distUpperBound) {
                                output = distribution.variant
                                val message = "Bucketing hit allocation and distribution, returning variant $output."
                                if (5 <= LevelOrdinals.ordinal(ExperimentLog.level)) {
                                    ExperimentLog.delegate?.debug(message)
                                }
                                break@allocations
                            }
                        }
                    }
                }
            }
            // Returns the default variant, which may be null, unless a distribution was hit.
            return output
        }

        // Returns an empty RectF for a null view. Otherwise it returns the view's full frame, or a
        // content-sized box centred in the view when tabLayout.D is false and the view is a
        // ContentSizedView.
        @JvmStatic
        fun getTabBounds(tabLayout: TabLayout, view: View?): RectF {
            if (view == null) return RectF()

            val childWidth: Int
            val childHeight: Int

            if (!tabLayout.D && view is ContentSizedView) {
                childWidth =
                    view.contentWidth.coerceAtLeast(DimensionUtils.dpToPx(24, view.context).toInt())
                childHeight = view.contentHeight

                // Integer division here and below can shift the box by a pixel. Example: left 10,
                // right 111 gives centerX 60, and a width of 41 gives edges 40 and 80, 40 pixels
                // wide.
                val centerX = (view.left + view.right) / 2
                val centerY = (view.top + view.bottom) / 2

                return RectF(
                    (centerX - childWidth / 2).toFloat(),
                    (centerY - childHeight / 2).toFloat(),
                    (centerX + childWidth / 2).toFloat(),
                    (centerY + childHeight / 2).toFloat()
                )
            }

            return RectF(view.left.toFloat(), view.top.toFloat(), view.right.toFloat(), view.bottom.toFloat())
        }

        // Null stays null, maps become JSON object text, collections become JSON array text, and
        // anything else uses toString.
        @JvmStatic
        fun serializeValue(value: Any?): String? = if (value == null) {
            null
        } else if (value is Map<*, *>) {
            EntitlementsManager.json.encodeToString(
                EntitlementsManager.json.serializersModule.serializer(),
                EntitlementsManager.toJsonObject(value)
            )
        } else if (value is Collection<*>) {
            EntitlementsManager.json.encodeToString(
                EntitlementsManager.json.serializersModule.serializer(),
                EntitlementsManager.toJsonArray(value)
            )
        } else {
            value.toString()
        }
    }

    /**
     * Moves only the indicator's left and right edges, passing each edge of the start and end tab
     * bounds with fraction to Interpolation.lerp. The top and bottom stay where they are.
     */
    fun updateIndicatorForOffset(
        tabLayout: TabLayout, startView: View?, endView: View?, fraction: Float, indicator: Drawable
    ) {
        val startBounds = getTabBounds(tabLayout, startView)
        val endBounds = getTabBounds(tabLayout, endView)
        indicator.setBounds(
            Interpolation.lerp(startBounds.left.toInt(), endBounds.left.toInt(), fraction),
            indicator.bounds.top,
            Interpolation.lerp(startBounds.right.toInt(), endBounds.right.toInt(), fraction),
            indicator.bounds.bottom
        )
    }

    /**
     * Returns -1 for every input without reading from it.
     */
    override fun read(input: ExtractorInput): Long = -1L

    /**
     * Always reports content that cannot be seeked, using the given duration constant.
     */
    override fun createSeekMap(): SeekMap = UnseekableSeekMap(-9223372036854775807L)

    /**
     * kind 26 uses a half-open range, kind 27 accepts only 0, kind 28 accepts a closed range of
     * negative values, and any other kind uses the default half-open range.
     */
    override fun isInRange(value: Long): Boolean = when (kind) {
        26 -> 655200L <= value && value < 914400L
        27 -> 0L <= value && value <= 0L
        28 -> value <= -525600L && value >= -655199L
        else -> 90L <= value && value < 1440L
    }

    /**
     * Seeking is ignored because the seek map reports no seek points.
     */
    override fun onSeek(seekTimeMs: Long) {}

    /**
     * kind 1 ignores the response; any other kind evaluates a cast of the body and discards the
     * result.
     */
    override fun onResult(request: Request, response: Response) {
        when (kind) {
            1 -> {}
            else -> response.body as Void?
        }
    }

    /**
     * Every kind discards the throwable, and kinds other than 1 read its localized message without
     * using it.
     */
    override fun onError(request: Request, throwable: Throwable) {
        when (kind) {
            1 -> {}
            else -> throwable.localizedMessage
        }
    }

    private fun handleFailure(request: Request, throwable: Throwable) {}

    private fun handleResult(request: Request, response: Response) {}

    /**
     * kind 7 prints a key label with the hex hash code and the SavedStateOwner simple name; other
     * kinds use the default toString.
     */
    override fun toString(): String = when (kind) {
        7 -> "CreationExtras.Key@" + hashCode().toString(16) + "<" + SavedStateOwner::class.simpleName + ">"
        else -> super.toString()
    }
}
