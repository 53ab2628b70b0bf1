/*
 * Builds the map of string key/value pairs sent with a preroll or live TV ad request.
 * prepareAnalyticsParams picks per-type values from PlayerEndpoints and this object's fields, then
 * buildAnalyticsParams adds screen size, consent strings from default shared preferences and the
 * user id. The user id and provider key are cached in volatile fields loaded from the
 * PreferenceStore. refreshCachedUserData can load both ahead of time, and the user id is also
 * loaded lazily on each build. Missing data becomes an empty string rather than an absent key,
 * except for the live TV-only keys.
 */
package ads.params

import androidx.preference.PreferenceManager
import logging.AppLogger
import android.content.Context
import app.flow3.PreferenceStore
import app.player.PlayerEndpoints
import util.parseTimeToMillis
import kotlin.jvm.Volatile

class AdParamsProvider(
  private val preferenceDataStore: PreferenceStore
) {

  /**
   * When true, the LAT parameter is "1" and the device id parameter is left empty.
   */
  var limitedAdTracking: Boolean = false
  /**
   * Value placed after the "google_advertising_id:" prefix in the device id parameter.
   */
  var adIdKey: String = "GAID"
  /**
   * Cached once a non-null value is read from the store; while the store has none it stays null
   * and is re-read on every build.
   */
  @Volatile
  private var mparticleId: String? = null

  /**
   * Sent only for LIVE_TV; refreshTveProviderKey sets it to an empty string when the store has no
   * value.
   */
  @Volatile
  var tveProviderKey: String? = null

  /**
   * Prepare analytics parameters with type-specific values.
   */
  suspend fun prepareAnalyticsParams(
    adType: AdType,
    context: Context,
    adExternalId: String?,
    duration: String?
  ): Map<String, String> {
    // Each ad type takes its own profile, csid and sfid from PlayerEndpoints.
    val (profile, csid, sfid) = when (adType) {
      AdType.PREROLL -> Triple(PlayerEndpoints.prerollProfile, PlayerEndpoints.prerollCsid, PlayerEndpoints.prerollSfid)
      AdType.LIVE_TV -> Triple(PlayerEndpoints.liveTvProfile, PlayerEndpoints.liveTvCsid, PlayerEndpoints.liveTvSfid)
    }

    // External id and duration are sent only for preroll ads; live TV always sends empty strings
    // for both.
    val externalId = when (adType) {
      AdType.PREROLL -> adExternalId ?: ""
      AdType.LIVE_TV -> ""
    }

    val bcdur = when (adType) {
      AdType.PREROLL -> {
        // The duration is parsed to milliseconds and divided by 1000 so it is sent in seconds.
        if (duration != null) {
          (parseTimeToMillis(duration) / 1000).toString()
        } else ""
      }
      AdType.LIVE_TV -> ""
    }

    // The provider key is used only for live TV; a null cache gives an empty string.
    val tveProvider = when (adType) {
      AdType.PREROLL -> ""
      AdType.LIVE_TV -> tveProviderKey ?: ""
    }

    return buildAnalyticsParams(
      adType = adType,
      profile = profile,
      csid = csid,
      sfid = sfid,
      externalAdId = externalId,
      duration = bcdur,
      adId = adIdKey,
      tveProvider = tveProvider,
      context = context
    )
  }

  private suspend fun buildAnalyticsParams(
    adType: AdType,
    profile: String,
    csid: String,
    sfid: String,
    externalAdId: String?,
    duration: String?,
    adId: String?,
    tveProvider: String?,
    context: Context
  ): Map<String, String> {
    val limitedAdId = try {
      if (limitedAdTracking) "1" else "0"
    } catch (e: Exception) {
      AppLogger.log("Error getting Limited Ad Tracking: ${e.message}")
      ""
    }

    val adIdParam = if (limitedAdId == "1") {
      ""
    } else {
      "google_advertising_id:$adId"
    }

    // Loads the user id on first use; a store failure here is not caught and reaches the caller of
    // prepareAnalyticsParams.
    refreshMparticleId()
    val userId = mparticleId ?: ""

    val gdprConsent = try {
      PreferenceManager.getDefaultSharedPreferences(context)
        .getString("IABTCF_TCString", "") ?: ""
    } catch (e: Exception) {
      AppLogger.log("Error getting GDPR consent string: ${e.message}")
      ""
    }

    // A stored "0" or a missing key sends an empty GDPR value; any other stored value is sent
    // unchanged.
    val gdpr = try {
      val value = PreferenceManager.getDefaultSharedPreferences(context)
        .getString("IABTCF_gdprApplies", "0") ?: "0"
      if (value == "0") "" else value
    } catch (e: Exception) {
      AppLogger.log("Error getting GDPR applies: ${e.message}")
      ""
    }

    // Falls back to "1---" when the key is missing or reading fails.
    val usPrivacy = try {
      PreferenceManager.getDefaultSharedPreferences(context)
        .getString("IABGPP_6_String", "1---") ?: "1---"
    } catch (e: Exception) {
      AppLogger.log("Error getting US Privacy string: ${e.message}")
      "1---"
    }

    // Width and height are the display size in pixels.
    val dimensions = context.resources.displayMetrics
    val width = dimensions.widthPixels.toString()
    val height = dimensions.heightPixels.toString()

    val gppSids = try {
      PreferenceManager.getDefaultSharedPreferences(context)
        .getString("IABGPP_GppSID", "") ?: ""
    } catch (e: Exception) {
      AppLogger.log("Error getting GPP section IDs: ${e.message}")
      ""
    }

    val gppString = try {
      PreferenceManager.getDefaultSharedPreferences(context)
        .getString("IABGPP_HDR_GppString", "") ?: ""
    } catch (e: Exception) {
      AppLogger.log("Error getting GPP string: ${e.message}")
      ""
    }

    // Every shared key is always present, with an empty string for unavailable values; ATT consent
    // is always empty.
    val params = mutableMapOf(
      "TALREBEX_PROF" to profile,
      "TALREBEX_CSID" to csid,
      "TALREBEX_EXTERNAL_AD_ID" to (externalAdId ?: ""),
      "TALREBEX_SFID" to sfid,
      "TALREBEX_USER" to userId,
      "TALREBEX_GDPR_CONSENT" to gdprConsent,
      "TALREBEX_GDPR" to gdpr,
      "TALREBEX_US_PRIVACY" to usPrivacy,
      "TALREBEX_LAT" to limitedAdId,
      "TALREBEX_DEVICE_ID" to adIdParam,
      "TALREBEX_TVE_PROVIDER" to (tveProvider ?: ""),
      "TALREBEX_APP_BUNDLE" to PlayerEndpoints.appBundle,
      "TALREBEX_WIDTH" to width,
      "TALREBEX_HEIGHT" to height,
      "TALREBEX_ATT_CONSENT" to "",
      "TALREBEX_GPP_SID" to gppSids,
      "TALREBEX_GPP" to gppString,
      "TALREBEX_AFID" to PlayerEndpoints.afid,
      "TALREBEX_APP_STORE_URL" to PlayerEndpoints.appStoreUrl,
      "TALREBEX_NIELSEN_APP_ID" to PlayerEndpoints.nielsenAppId,
      "TALREBEX_DURATION" to (duration ?: "")
    )

    // For live TV ads, add these parameters (not added for PREROLL)
    if (adType == AdType.LIVE_TV) {
      // For live TV the channel comes from PlayerEndpoints and the other six added keys are sent
      // empty.
      params["TALREBEX_CHANNEL"] = PlayerEndpoints.liveTvChannel
      params["TALREBEX_GRACE_NOTE_ID"] = ""
      params["TALREBEX_RDID"] = ""
      params["TALREBEX_ROKU_AD_ID"] = ""
      params["TALREBEX_ROKU_AD_KEYS"] = ""
      params["TALREBEX_AM_HBT"] = ""
      params["TALREBEX_AM_HBMAXT"] = ""
    }

    return params
  }

  /**
   * Refresh cached data from PreferenceDataStore
   */
  suspend fun refreshCachedUserData() {
    // Runs both refreshes in order; if the user id refresh throws, the provider key is not
    // refreshed in that call and the error is only logged.
    try {
      refreshMparticleId()
      refreshTveProviderKey()
    } catch (e: Exception) {
      AppLogger.logException(e, "Error refreshing cached user data")
    }
  }

  suspend fun refreshTveProviderKey() {
    try {
      tveProviderKey = preferenceDataStore.getString("tve_provider_advertising_key") ?: ""
    } catch (e: Exception) {
      AppLogger.logException(e, "Error refreshing TVE provider key")
    }
  }

  private suspend fun refreshMparticleId() {
    // Skips the store read once an id is cached, so later changes in the store are not picked up.
    if (mparticleId != null) return
    mparticleId = preferenceDataStore.getString("MPARTICLE_ID")
  }
}
