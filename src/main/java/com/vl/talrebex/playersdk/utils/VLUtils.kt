/*
 * Gathers the player SDK's shared helpers in one companion object. They pick HLS, DASH, MPEG and
 * Widevine values from entitlement stream data, decide whether MediaTailor or Harmonic server-side
 * ad tracking applies, store configuration strings in SharedPreferences, format times, and probe
 * the device's UI mode, codecs, displays and DRM. Every StreamingInfo-based stream helper goes
 * through getVideoAsset, so one switchStream flag selects the secondary asset set for all of them.
 * The playback speed index and the ads config are process-wide; updateAdsConfig must run before
 * the SSAI checks can return true. The ad helpers also read the live start time and tracking URL
 * held by MediaTailorAdsPollingUtil.
 */
package com.vl.talrebex.playersdk.utils

import androidx.media3.common.Player
import androidx.media3.common.Timeline.Window

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.hardware.display.DisplayManager
import android.media.MediaCodecList
import android.media.MediaDrm
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import android.util.Base64
import android.util.Log
import android.view.Display
import android.view.SurfaceView
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.webkit.URLUtil

import androidx.core.view.DisplayCompat

import com.google.ads.interactivemedia.v3.api.Ad
import com.google.gson.Gson
import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.model.AdsConfig
import com.vl.talrebex.playersdk.model.AdsConstants
import com.vl.talrebex.playersdk.model.TempPassData
import com.vl.talrebex.playersdk.module.data.api.CustomAd
import com.vl.talrebex.playersdk.module.data.api.TrickPlayImageData
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.Channel
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.ClosedCaption
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.ContentDetails
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.MetaData
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.StreamingInfo
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.Video
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.VideoAssets
import com.vl.talrebex.playersdk.module.network.NetworkResult
import com.vl.talrebex.playersdk.module.network.background.VLSDKTokenAPI
import com.vl.talrebex.playersdk.module.network.background.mediatailor.MediaTailorAdsPollingUtil

import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Formatter
import java.util.Locale
import java.util.Properties
import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

class VLUtils {
    companion object {
        var MIN_BITRATE_FOR_ADAPTATION = 700000
        var MAX_BITRATE_FOR_ADAPTATION = 8000000
        var controlBitrateAdaptation: Boolean = false
        /**
         * mapOf keeps insertion order, so index 0 is "1x" and the speeds run upward. The labels
         * and the speeds are read by the same index.
         */
        private val playerSpeedMap = mapOf("1x" to 1.0f, "2x" to 2.0f, "3x" to 3.0f, "4x" to 4.0f)
        /**
         * This process-wide position in playerSpeedMap is shared by currentPlayingSpeedText and
         * nextPlayingSpeed. It is never reset per player, so a new player starts at whatever speed
         * the last one left.
         */
        private var currentPlayBackSpeedIndex = 0
        /**
         * Identifies the DRM scheme that checkSecurityLevel opens with MediaDrm.
         */
        val WIDEVINE_UUID = UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L)
        /**
         * Set only through updateAdsConfig; while it is null, both isMediaTrailerSSAI and
         * isHarmonicSSAI return false.
         */
        private var adsConfig: AdsConfig? = null

        private const val AMAZON_FEATURE_FIRE_TV = "amazon.hardware.fire_tv"

        /**
         * Returns the label at the shared index, so after one nextPlayingSpeed call from the start
         * it reads "2x".
         */
        @JvmStatic
        fun currentPlayingSpeedText(): String = playerSpeedMap.keys.elementAt(
            currentPlayBackSpeedIndex
        ) ?: "1.x"

        @JvmStatic
        fun nextPlayingSpeed(): Float {

            // Pre-increments, then wraps to 0 when the index reaches the map size. From the start,
            // repeated calls yield 2.0, 3.0, 4.0, then 1.0 again.
            if (++currentPlayBackSpeedIndex == playerSpeedMap.size) {
                currentPlayBackSpeedIndex = 0
            }

            return playerSpeedMap.values.elementAtOrNull(currentPlayBackSpeedIndex) ?: 1.0f
        }

        @JvmStatic
        fun isM3U8Url(url : String) : Boolean{
            // Both checks must pass. The extension match is case-sensitive and may sit anywhere in
            // the string, including a query, so ".M3U8" fails.
            return url.contains(".m3u8", ignoreCase = false) && URLUtil.isValidUrl(url)
        }

        /**
         * Must run before the SSAI checks below for them to report anything but false; passing
         * null turns both checks off again.
         */
        fun updateAdsConfig(adsConfig: AdsConfig?) {
            this.adsConfig = adsConfig
        }

        fun isMediaTrailerSSAI(isSsai: Boolean, isLive: Boolean): Boolean {
            if (adsConfig == null) return false

            // For live streams, the provider must equal MediaTailor ignoring case and live
            // client-side tracking must be true. A null provider compares unequal.
            val checkMediaTailor =
                adsConfig?.liveAdSticherProvider.equals(AdsConstants.MEDIA_TAILOR.toString(), true)
                    .and(adsConfig?.liveAdClientSideTracking == true)
            val checkMediaTrial =
                adsConfig?.vodAdSticherProvider.equals(AdsConstants.MEDIA_TAILOR.toString(), true)
                    .and(adsConfig?.vodAdClientSideTracking == true) ?: false

            // Infix calls share one precedence and group left to right: ((live and live-check) or
            // (VOD and VOD-check)) and isSsai. For example, isLive=false with a matching VOD
            // provider, tracking on and isSsai=true gives true; isSsai=false gives false.
            return (isLive and checkMediaTailor) or (isLive.not() and checkMediaTrial) and isSsai
        }

        fun isHarmonicSSAI(isSsai: Boolean, isLive: Boolean): Boolean {
            if (adsConfig != null) {
                val checkHarmonic =
                    adsConfig?.liveAdSticherProvider.equals(AdsConstants.HARMONIC.toString(), true)
                        .and(adsConfig?.liveAdClientSideTracking == true)
                val checkHarmonicVod =
                    adsConfig?.vodAdSticherProvider.equals(AdsConstants.HARMONIC.toString(), true)
                        .and(adsConfig?.vodAdClientSideTracking == true)
                // Same grouping as in isMediaTrailerSSAI: isLive picks the live or VOD check, and
                // isSsai then gates the result.
                return (isLive and checkHarmonic) or (isLive.not() and checkHarmonicVod) and isSsai
            } else
                return false
        }

        fun isSSAIEnabled(video: Video?): Boolean {
            // True when either the nested gist flag or the video's own flag is true; a null video
            // or null flags count as false.
            return if (video?.gist != null && video.gist?.isSSAIEnabled == true || video?.isSSAIEnabled == true)
                true
            else
                false
        }

        fun getVideoAsset(streamingInfo: StreamingInfo?, switchStream : Boolean): VideoAssets?{
            // With switchStream set, the secondary assets win only when present. Otherwise the
            // primary assets are returned, so a missing secondary set falls back rather than
            // yielding null.
            if (switchStream){
                if (streamingInfo?.secondaryVideoAssets != null) return streamingInfo.secondaryVideoAssets
            }
            return streamingInfo?.videoAssets
        }

        @JvmStatic
        fun getWidevineURL(streamingInfo: StreamingInfo?, switchStream : Boolean): String {
            // A missing Widevine URL and an empty one both become an empty string, so callers test
            // for emptiness rather than null.
            return getVideoAsset(streamingInfo ,switchStream)?.widevine?.url.takeIf { !it.isNullOrEmpty() } ?: ""
        }

        @JvmStatic
        fun getMpegURL(streamingInfo: StreamingInfo?, switchStream : Boolean): String? {
            // Only the first MPEG entry is considered; a null or empty URL there yields null, even
            // if later entries have URLs.
            return getVideoAsset(streamingInfo,switchStream)?.let{
                it.mpeg?.firstOrNull()?.url
            }.takeIf { it.isNullOrEmpty().not() }
        }

        private fun getMpegURL(video: Video?, switchStream : Boolean = false): String? {
            // Reads only the primary asset set and its first MPEG entry.
            video?.streamingInfo?.videoAssets?.mpeg?.let { mpegItems ->
                val items = mpegItems.firstOrNull()?.url
                if (items != null) {
                    if (items.isEmpty().not()) {
                        return items
                    }
                } else return null
            }
            return null
        }

        @JvmStatic
        fun isDash_Stream(streamingInfo: StreamingInfo?, switchStream : Boolean): Boolean {
            // True when the selected asset set has a non-empty DASH URL.
            return getVideoAsset(streamingInfo,switchStream)?.dash.isNullOrEmpty().not()
            }

        private fun isHLS_Stream(video: Video?, switchStream: Boolean = false): Boolean {
            // Checks the primary asset set only; getStreamingURL(Video) relies on it.
            video?.streamingInfo?.let {
                it.videoAssets?.hls?.let { hls ->
                    if (hls.isNotEmpty()) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun isHLS_Stream(streamingInfo: StreamingInfo?, switchStream: Boolean): Boolean {
            return getVideoAsset(streamingInfo, switchStream)?.hls.isNullOrEmpty().not()
        }

        /**
         * Prefers HLS, then the first MPEG URL, from the primary assets; returns an empty string
         * when neither exists.
         */
        fun getStreamingURL(video: Video, switchStream: Boolean = false): String {
            if (isHLS_Stream(video, switchStream)) {
                return video?.streamingInfo?.videoAssets?.hls ?: ""
            } else {
                return getMpegURL(video, switchStream) ?: ""
            }
        }

        @JvmStatic
        fun getStreamingURL(streamingInfo: StreamingInfo, switchStream: Boolean): String {
            // Priority is HLS, then DASH, then the first MPEG URL, all from the set getVideoAsset
            // chooses. An asset with both HLS and DASH returns HLS; one with none returns an empty
            // string.
            return if (isHLS_Stream(streamingInfo, switchStream)) {
                getVideoAsset(streamingInfo, switchStream)?.hls ?: ""
            }else if (isDash_Stream(streamingInfo, switchStream)){
                 getVideoAsset(streamingInfo, switchStream)?.dash ?: ""
            } else {
                getMpegURL(streamingInfo, switchStream) ?: ""
            }
        }

        fun shouldPlayFromSecondaryVideoAssets(
            context: Context,
            switchStream: Boolean, streamingInfo: StreamingInfo?
        ): Boolean{
            // Secondary assets are used when the caller asks for them, or when the primary set is
            // flagged 4K and no decoder accepts 3840x2160. canDecode4K rescans the codec list on
            // every call.
            if (switchStream) return true
            if (streamingInfo?.videoAssets?.is4K == true && canDecode4K() == false) return true
            return false
        }

        @JvmStatic
        fun getWidevineLicenseToken(streamingInfo: StreamingInfo?, switchStream: Boolean): String {
            val licenseToken = getVideoAsset(streamingInfo, switchStream)?.widevine?.licenseToken
            // Null and empty license tokens both map to an empty string.
            return if (licenseToken == null || licenseToken.isEmpty()) {
                ""
            } else {
                licenseToken
            }
        }

        @JvmStatic
        fun getWidevineLicenseUrl(streamingInfo: StreamingInfo?, switchStream: Boolean): String {
            val licenseUrl = getVideoAsset(streamingInfo, switchStream)?.widevine?.licenseUrl ?: ""
            return if (licenseUrl.isNullOrEmpty()) {
                ""
            } else {
                licenseUrl
            }
        }

        @JvmStatic
        fun setAuthToken(
            context: Context?,
            authToken: String?
        ): String? {
            // Stores the token in its own preferences file under a key of the same name, and
            // apply() writes asynchronously. Per SharedPreferences.Editor, a null token removes
            // the entry. The method returns null whatever happens.
            context?.getSharedPreferences("auth_token_pref", Context.MODE_PRIVATE).apply {
                val editor = this?.edit()
                editor?.putString("auth_token_pref", authToken)
                editor?.apply()
            }
            return null
        }

        @JvmStatic
        fun setSiteToken(context: Context?, anonymousAuthToken: String?) {
            // Unlike the URL and id setters, a null token is still written here, which per
            // SharedPreferences.Editor clears the stored value.
            if (context != null) {
                context
                    .getSharedPreferences("anonymous_auth_token_pref_key", Context.MODE_PRIVATE)
                    ?.edit()
                    ?.putString("anonymous_auth_token_pref_key", anonymousAuthToken)
                    ?.apply()
            }
        }

        @JvmStatic
        fun getSiteToken(context: Context?): String? {
            return context?.getSharedPreferences("anonymous_auth_token_pref_key", Context.MODE_PRIVATE)
                ?.getString("anonymous_auth_token_pref_key", null)
        }

         fun setNewSiteToken(context: Context?) {
            // Runs on an IO coroutine and returns at once. A getSiteToken call made right after
            // may still see the previous token, and callers get no handle to wait on.
            CoroutineScope(Dispatchers.IO).launch {
                if (context == null) return@launch
                val response = VLSDKTokenAPI(context = context).getAnonymousAuthToken(10)
                // Only a success updates the stored token. A failure just prints its exception,
                // and any other result is ignored, leaving the old token in place.
                when (response) {
                    is NetworkResult.Success -> {
                        setSiteToken(context, response.data?.authorizationToken)
                    }

                    is NetworkResult.Failure -> response.exception?.printStackTrace()

                    else -> {}
                }
            }
        }

        @JvmStatic
        fun getBaseURL(context: Context?): String? {
            return context?.getSharedPreferences("base_url_pref_key", Context.MODE_PRIVATE)
                ?.getString("base_url_pref_key", null)
        }

        @JvmStatic
        fun setBaseURL(context: Context?, baseURL: String?) {
            // A null URL is ignored rather than clearing the stored value. The beacon URL, site
            // id, site name and API key setters follow the same rule.
            if (context != null && baseURL != null) {
                context
                    .getSharedPreferences("base_url_pref_key", Context.MODE_PRIVATE)
                    ?.edit()
                    ?.putString("base_url_pref_key", baseURL)
                    ?.apply()
            }
        }

        @JvmStatic
        fun getBeaconURL(context: Context?): String? {
            return context?.getSharedPreferences("beacon_url_pref_key", Context.MODE_PRIVATE)
                ?.getString("beacon_url_pref_key", null)
        }

        @JvmStatic
        fun setBeaconURL(context: Context?, beaconURL: String?) {
            if (context != null && beaconURL != null) {
                context
                    .getSharedPreferences("beacon_url_pref_key", Context.MODE_PRIVATE)
                    ?.edit()
                    ?.putString("beacon_url_pref_key", beaconURL)
                    ?.apply()
            }
        }

        @JvmStatic
        fun getSiteId(context: Context?): String? {
            return context?.getSharedPreferences("site_id_pref_key", Context.MODE_PRIVATE)
                ?.getString("site_id_pref_key", null)
        }

        @JvmStatic
        fun setSiteId(context: Context?, siteId: String?) {
            if (context != null && siteId != null) {
                context
                    .getSharedPreferences("site_id_pref_key", Context.MODE_PRIVATE)
                    ?.edit()
                    ?.putString("site_id_pref_key", siteId)
                    ?.apply()
            }
        }

        @JvmStatic
        fun getSiteName(context: Context?): String? {
            return context?.getSharedPreferences("site_internal_name_pref_key", Context.MODE_PRIVATE)
                ?.getString("site_internal_name_pref_key", null)
        }

        @JvmStatic
        fun setSiteName(context: Context?, siteName: String?) {
            if (context != null && siteName != null) {
                context
                    .getSharedPreferences("site_internal_name_pref_key", Context.MODE_PRIVATE)
                    ?.edit()
                    ?.putString("site_internal_name_pref_key", siteName)
                    ?.apply()
            }
        }

        fun getDeviceWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
        fun getDeviceHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

        @JvmStatic
        fun get_X_API_KEY(context: Context?): String? {
            return context?.getSharedPreferences("x_api_key_pref_key", Context.MODE_PRIVATE)
                ?.getString("x_api_key_pref_key", null)
        }

        @JvmStatic
        fun set_X_API_KEY(context: Context?, xAPIKey : String?) {
            if (context != null && xAPIKey != null) {
                context
                    .getSharedPreferences("x_api_key_pref_key", Context.MODE_PRIVATE)
                    ?.edit()
                    ?.putString("x_api_key_pref_key", xAPIKey)
                    ?.apply()
            }
        }

        @JvmStatic
        fun getPlatform(context: Context): String {
            // Car, VR, desk and watch modes map to fixed labels, and television maps to
            // "android_tv". Any other mode falls through to the screen-size check.
            val platfrom: String = when ((context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType) {
                Configuration.UI_MODE_TYPE_CAR -> {
                    "Car"
                }

                Configuration.UI_MODE_TYPE_VR_HEADSET -> {
                    "VR"
                }

                Configuration.UI_MODE_TYPE_DESK -> {
                    "Desk"
                }

                Configuration.UI_MODE_TYPE_TELEVISION -> {
                    "android_tv"
                }

                Configuration.UI_MODE_TYPE_WATCH -> {
                    "Watch"
                }

                else -> {
                    // A screen size class of large or above counts as a tablet; anything smaller
                    // counts as a phone.
                    if ((context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) "android_tablet" else "android_mobile"
                }
            }

            return platfrom
        }

        @JvmStatic
        fun getDeviceCategory(context: Context): String {

            // Same decision tree as getPlatform, but with the shorter labels "TV", "tablet" and
            // "mobile".
            val platfrom: String = when ((context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType) {
                Configuration.UI_MODE_TYPE_CAR -> {
                    "Car"
                }

                Configuration.UI_MODE_TYPE_VR_HEADSET -> {
                    "VR"
                }

                Configuration.UI_MODE_TYPE_DESK -> {
                    "Desk"
                }

                Configuration.UI_MODE_TYPE_TELEVISION -> {
                    "TV"
                }

                Configuration.UI_MODE_TYPE_WATCH -> {
                    "Watch"
                }

                else -> {
                    if ((context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) "tablet" else "mobile"
                }
            }

            return platfrom

        }

        @JvmStatic
        fun getEntitlementUrl(context: Context, currentVideoId: String?, channelId: String?): String {
            val apiBaseURL = getBaseURL(context)
            // A base URL already containing "/entitlement" selects the first template pair,
            // otherwise the _v1 pair. Within each pair, a non-empty channelId picks the live
            // template and a null or empty one the VOD template. Both receive the base URL and
            // video id as format arguments.
            return if (apiBaseURL?.contains("/entitlement", false) == true) {
                context.getString(
                    if (!channelId.isNullOrEmpty()) R.string.live_entitlement_url else R.string.vod_entitlement_url,
                    apiBaseURL,
                    currentVideoId
                )
            } else {
                context.getString(
                    if (!channelId.isNullOrEmpty()) R.string.live_entitlement_url_v1 else R.string.vod_entitlement_url_v1,
                    apiBaseURL,
                    currentVideoId
                )
            }
        }

        fun setWindowBrightness(activity: Activity?, brightness: Int) {
            // Get current layout params
            val layoutParams = activity?.window?.attributes ?: return

            // Make sure brightness is valid, value can be {0, .., 255}
            val windowBrightness = brightness / 255f
            // Scales to the window's 0..1 range, then clamps before writing back: 128 gives about
            // 0.502, 300 is capped at 1, and -10 becomes 0.
            layoutParams.screenBrightness = windowBrightness
            if (windowBrightness > 1f) {
                layoutParams.screenBrightness = 1f
            } else if (windowBrightness < 0f) {
                layoutParams.screenBrightness = 0f
            }

            //Set the brightness of this window
            activity?.window?.attributes = layoutParams
        }

        /**
         * Sizes the view to the largest box with the video's aspect ratio that fits inside its
         * parent. The parent must already be laid out, since a zero parent size gives zero
         * dimensions, and the video width must be non-zero.
         */
        internal fun fitSurfaceToView(surfaceView: SurfaceView, width: Int, height: Int) {

            // figure out the dimensions of the parent, this will always be our MATCH_PARENT dimension
            val parent = surfaceView.parent as View
            var parentWidth = parent.width
            var parentHeight = parent.height

            // Height per unit of width; for example, 1280x720 video gives 0.5625.
            val aspectRatio = height.toFloat() / width
            val heightForParentWidth = parentWidth * aspectRatio

            // A 1080x1920 portrait parent needs only 607.5 px of height at full width, so height
            // becomes 607 and width stays 1080. A 1920x1080 parent needs exactly 1080, so the else
            // branch computes width 1080/0.5625 = 1920.
            if (parentHeight > heightForParentWidth) {
                // fit to the parent width
                parentHeight = heightForParentWidth.toInt()
            } else {
                // fit to the parent height
                parentWidth = (parentHeight / aspectRatio).toInt()
            }

            // now that we have our dimensions, set them on the view
            val lp = surfaceView.layoutParams
            lp.width = parentWidth
            lp.height = parentHeight
            surfaceView.setLayoutParams(lp)
        }

        @JvmStatic
        fun timeToString(time: Long): String {
            // Milliseconds are truncated to whole seconds before splitting. 3,725,000 gives
            // "01:02:05" and 65,000 gives "01:05"; the hours field appears only when non-zero.
            val totalSeconds = time.toInt() / 1000
            val h = totalSeconds / 3600
            val remainder = totalSeconds - h * 3600
            val m = remainder / 60
            val s = remainder - m * 60
            return if (h > 0) {
                String.format(Locale.ENGLISH, "%02d:%02d:%02d", h, m, s)
            } else {
                String.format(Locale.ENGLISH, "%02d:%02d", m, s)
            }
        }

        fun formatSecondsToTime(seconds: Double): String {
            // Negative input is treated as zero and fractions are dropped: 125.7 gives "2:05" and
            // -3 gives "0:00". Minutes are not capped at 59.
            val totalSeconds = if (seconds < 0) 0 else seconds.toInt()
            val minutes = totalSeconds / 60
            val remainingSeconds = totalSeconds % 60
            val result = String.format("%d:%02d", minutes, remainingSeconds)
            return result
        }

        fun formatSecondsToTimeString(seconds: Double): String {
            // Despite the variable names, this splits into minutes and seconds: 75.0 gives "1:15".
            // Under a minute only seconds are shown, so 45.0 gives "45" and 5.0 gives "05".
            val totalSeconds = if (seconds < 0) 0 else seconds.toInt()
            val h = totalSeconds / 60
            val m = totalSeconds % 60
            val result: String

           if (h > 0) {
                result = String.format("%d:%02d", h, m)
            } else {
                result = String.format("%02d", m)
            }
            return result
        }

        @JvmStatic
        fun pxToDp(density: Float, px: Int): Int {
            // Truncates toward zero: 100 px at density 2.625 gives 38.
            return (px / density).toInt()
        }

        fun dpToPx(dp: Int, context: Context): Int {
            return context.resources.getDimensionPixelSize(dp)
        }

        fun <T : Any> ifLet(vararg elements: T?, closure: (List<T>) -> Unit) {
            // The closure runs only when every argument is non-null, and it receives them in
            // order. With no arguments, all() is true and the closure runs with an empty list.
            if (elements.all { it != null }) {
                closure(elements.filterNotNull())
            }
        }

        fun getDeviceId(context: Context): String {
            // Reads the platform's ANDROID_ID secure setting.
            val androidId =
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

            return androidId
        }

        fun getAdvertisingID(context: Context): String? {
            try {
                val contentResolver = context.contentResolver
                // 2 is the fallback when the setting is absent. Only an explicit 0 lets the stored
                // advertising id through, so a missing or any other value returns null.
                val adInfo =
                    Settings.Secure.getInt(
                        contentResolver, "limit_ad_tracking", 2
                    )
                if (adInfo == 0) {
                    return Settings.Secure.getString(contentResolver, "advertising_id")
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return null
        }

        @JvmStatic
        fun getContentIdOfChannel(channels: List<Channel>?, channelId: String?): String? {
            // Takes the first channel whose id matches ignoring case. No match, a null list or a
            // channel without content all yield null.
            val contentOfChannel = channels?.firstOrNull { activeChannel ->
                activeChannel.id.equals(channelId, true)
            }?.content
            return contentOfChannel?.id
        }

        fun getCurrentStreamEpochSeconds(player : Player?): Double? {

            if (player == null) return null

            val timeline = player.currentTimeline

            // An empty timeline has no window to read, so the method returns null.
            if (timeline.isEmpty.not()) {
                val window = Window()
                timeline.getWindow(player.currentMediaItemIndex, window)
                val windowStartTimeMs = window.windowStartTimeMs
                val currentPosition = player.currentPosition
                // A window carrying this sentinel start time has no wall-clock anchor, so null is
                // returned. Otherwise, a window start of 1,000,000 ms plus a 30,000 ms position
                // gives 1030.0 seconds.
                if (windowStartTimeMs != -9223372036854775807L) {
                    return (windowStartTimeMs + currentPosition) / 1000.0
                }
            }
            return null

        }

        fun isAdInCurrentPosition(
            player: Player? = null,
            adStartTimeInSecond: Double? = null,
            adDuration: Double? = null
        ): Boolean {
            val currentStreamEpochSeconds = getCurrentStreamEpochSeconds(player)
            // All three inputs must be present; any null makes the answer false.
            if (currentStreamEpochSeconds != null && adStartTimeInSecond != null && adDuration != null) {
                val formatter = DateTimeFormatter.ISO_DATE_TIME.withZone(ZoneOffset.UTC)
                // ad start times are relative to the start of the live stream
                var liveStartEpochSeconds = 0.0
                try {
                    // Reads the live start time MediaTailorAdsPollingUtil holds at call time. If
                    // it cannot be parsed as ISO date-time text, the start stays 0 and ad times
                    // are compared as absolute epoch seconds.
                    liveStartEpochSeconds = Instant.from(formatter.parse(MediaTailorAdsPollingUtil.liveStartTime))
                        .epochSecond.toDouble()
                } catch (_: Exception) {
                }
                val adStart = adStartTimeInSecond + liveStartEpochSeconds
                val adEnd = adDuration + adStart
                // Both ends are inclusive. With a live start of 1000 s, adStartTimeInSecond 120
                // and adDuration 30, the window is 1120..1150, so playback at 1150.0 still counts
                // as inside the ad.
                return currentStreamEpochSeconds >= adStart && currentStreamEpochSeconds <= adEnd
            }
            return false
        }

        /**
         * Maps an IMA ad into the SDK's CustomAd. The "first" fields take the first wrapper's
         * system, id and creative id, falling back to the ad's own values when there are no
         * wrappers. A missing pod gives position 0 and offset 0.0, and the tracking URL is
         * whatever MediaTailorAdsPollingUtil holds when this runs.
         */
        fun Ad.toCustomAd(): CustomAd {
            return CustomAd(
                adId = adId,
                adSystem = adSystem,
                adPodInfoAdPosition = adPodInfo?.adPosition ?: 0,
                adMediaApiFramework = companionAds.firstOrNull()?.apiFramework ?: null,
                adFirstSystem = adWrapperSystems.firstOrNull() ?: adSystem,
                adFirstId = adWrapperIds.firstOrNull() ?: adId,
                adFirstCreativeId = adWrapperCreativeIds.firstOrNull() ?: creativeId,
                adCreativeId = creativeId,
                title = title,
                duration = duration,
                advertiserName = advertiserName,
                adPosition = adPodInfo?.adPosition ?: 0,
                adPodInfoTimeOffset = adPodInfo?.timeOffset ?: 0.0,
                trackingURL = MediaTailorAdsPollingUtil.trackingUrl
            )
        }

        fun getConnectionSpeed(context: Context?): Int? {
            val connectivityManager: ConnectivityManager =
                context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            // Null when no capabilities are reported for the active network.
            return networkCapabilities?.linkDownstreamBandwidthKbps
        }

        fun isFireTVDevice(context: Context): Boolean {
            val packageManager : PackageManager = context.packageManager
            // Detects the device through a declared system feature rather than a model name.
            val hasFireTVFeature = packageManager.hasSystemFeature(AMAZON_FEATURE_FIRE_TV)
            return hasFireTVFeature
        }

        @JvmStatic
        fun getCloseCaptionList(closedCaptions: List<ClosedCaption>?): List<ClosedCaption>? {
            if (closedCaptions == null) return null
            // Keeps only captions whose format contains "srt" in any case, skipping null formats.
            // A list with no match yields an empty list, while a null input yields null.
            val ccList = arrayListOf<ClosedCaption>()
            closedCaptions.let { caption ->
                for (s in caption) {
                    s.format?.let { format ->
                        if (format.contains("srt", true)) {
                            ccList.add(s)
                        }
                    }
                }
            }
            return ccList
        }

        @JvmStatic
        fun getCcURL(closedCaptions: List<ClosedCaption>?): String? {
            // Takes the first caption whose language contains "en" ignoring case, so "en-US" and
            // "EN" match. Its URL is returned only if URLUtil accepts it; a bad URL on that first
            // match gives null even when a later English caption has a good one.
            return closedCaptions?.firstOrNull { it.language?.contains("en", true) == true }?.url.takeIf { URLUtil.isValidUrl(it) }
        }

        @JvmStatic
        fun getCCUri(closedCaptions: List<ClosedCaption>?): Uri? {
            // Null whenever getCcURL finds no usable URL.
            return getCcURL(closedCaptions)?.let { Uri.parse(it) }
        }

        @JvmStatic
        fun getCcURL(contentDetails: ContentDetails?): String? {
            return contentDetails?.let {
                // Looks only at the first caption and requires its URL to contain lowercase "srt".
                // A null caption list, first caption or URL gives null.
                contentDetails.closedCaptions?.let { languages ->
                    return languages.firstOrNull()?.let { caption ->
                        caption.url?.let {
                            if (it.contains("srt", false)) {
                                return it
                            }
                            return null
                        }

                    }
                }
            }
        }

        fun getStringForNegativeTime(
            builder: StringBuilder,
            formatter: Formatter,
            timeMsIn: Long
        ): String {
            var timeMs = timeMsIn
            // Treats this sentinel as zero time.
            if (timeMs == -9223372036854775807L) {
                timeMs = 0
            }
            val prefix = if (timeMs < 0) "-" else ""
            timeMs = Math.abs(timeMs)
            // Adding 500 rounds to the nearest second: 65,400 ms gives 65 s and 65,500 ms gives 66
            // s.
            var totalSeconds = (timeMs + 500) / 1000L
            val seconds = totalSeconds % 60L
            val minutes = (totalSeconds / 60) % 60L
            val hours = totalSeconds / 3600L
            // The returned text is the formatter's whole output, so the formatter must write into
            // this builder. Clearing the builder first drops earlier output.
            builder.setLength(0)
            // A literal "-" always goes in front of the sign prefix. So 65,000 ms gives "-01:05"
            // and 3,725,000 ms gives "-1:02:05".
            return if (hours > 0L) "-${formatter.format("%s%d:%02d:%02d", prefix, hours, minutes, seconds)}" else "-${formatter.format(
                "%s%02d:%02d",
                prefix,
                minutes,
                seconds
            )}"
        }

        /** Formats (position - duration) as a signed time string. */
        fun getStringForNegativeTimeDVR(
            builder: StringBuilder,
            formatter: Formatter,
            position: Long,
            duration: Long
        ): String {
            // Remaining time as a signed value: position 30,000 and duration 95,000 give -65,000,
            // which formats as "-01:05". Values of an hour or more use h:mm:ss.
            var timeMs = position.minus(duration)
            if (timeMs == -9223372036854775807L) {
                timeMs = 0
            }
            val prefix = if (timeMs < 0) "-" else ""
            timeMs = Math.abs(timeMs)
            var totalSeconds = (timeMs + 500) / 1000L
            val seconds = totalSeconds % 60L
            val minutes = (totalSeconds / 60) % 60L
            val hours = totalSeconds / 3600L

            builder.setLength(0)
            var formatted = formatter.format("%s%d:%02d:%02d", prefix, hours, minutes, seconds)
            Log.d("NegativeTimeDVR", "duration=$duration timeMs=$timeMs formatted=$formatted")

            // The first format call only feeds the debug log; clearing again keeps its text out of
            // the returned string.
            builder.setLength(0)

            return if (hours > 0L) {
                formatter.format("%s%d:%02d:%02d", prefix, hours, minutes, seconds).toString()
            } else {
                formatter.format("%s%02d:%02d", prefix, minutes, seconds).toString()
            }
        }

        fun convertSecondsToTime(runtime: Long): String {
            val builder = StringBuilder()
            // Converts seconds to a colon form without leading zero units: 5 gives "0:05", 65
            // gives "1:05" and 3725 gives "1:02:05". Days come first, so 90061 gives "1:1:01:01".
            var millis = runtime * 1000
            val days = TimeUnit.MILLISECONDS.toDays(millis)
            millis -= TimeUnit.DAYS.toMillis(days)
            if (days != 0L) {
                builder.append(days.toString())
            }
            val hours = TimeUnit.MILLISECONDS.toHours(millis)
            millis -= TimeUnit.HOURS.toMillis(hours)
            if (hours != 0L || builder.isNotEmpty()) {
                if (builder.isNotEmpty()) {
                    builder.append(":")
                }
                builder.append(hours.toString())
            }
            val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
            millis -= TimeUnit.MINUTES.toMillis(minutes)
            if (builder.isNotEmpty()) {
                builder.append(":")
                if (minutes < 10L) {
                    builder.append("0")
                }
            }
            // With no larger unit written, the minute field is a bare "0". After hours it becomes
            // "00", because the padding zero was already added above.
            if (minutes == 0L) {
                builder.append("0")
            }
            if (minutes > 0L && minutes < 10L) {
                builder.append(minutes)
            }
            if (minutes >= 10L) {
                builder.append(minutes.toString())
            }
            val seconds = TimeUnit.MILLISECONDS.toSeconds(millis)
            if (builder.isNotEmpty()) {
                builder.append(":")
            }
            if (seconds < 10L) {
                builder.append("0")
            }
            return builder.append(seconds.toString()).toString()
        }

        fun convertTime(timeInMillis: Long): String {
            val seconds = timeInMillis / 1000
            // Uses fixed lengths of 365, 30, 7 and 1 days and reports only the largest non-zero
            // unit, truncated. 90 days gives "3 Months", 10 days gives "1 Week" and 400 days gives
            // "1 Year".
            val year = seconds / 31536000
            val month = seconds / 2592000
            val week = seconds / 604800
            val day = seconds / 86400

            return when {
                year > 0 -> "${year} Year${if (year > 1) "s" else ""}"
                month > 0 -> "${month} Month${if (month > 1) "s" else ""}"
                week > 0 -> "${week} Week${if (week > 1) "s" else ""}"
                day > 0 -> "${day} Day${if (day > 1) "s" else ""}"
                else -> {
                    // Under a day the value is shown as a clock: 3,725,000 ms gives "01:02:05" and
                    // 45,000 ms gives "00:45".
                    val hour = seconds / 3600
                    val min = seconds % 3600 / 60
                    val sec = seconds % 60
                    if (hour > 0) {
                        String.format("%02d:%02d:%02d", hour, min, sec)
                    } else {
                        String.format("%02d:%02d", min, sec)
                    }
                }
            }

        }

        @JvmStatic
        fun getAudioOnlyMetadata(onUpdatedVideo: Video?): MetaData? {
            // Prefers the gist metadata when it is non-empty; only a null or empty gist list falls
            // back to the video's own metadata. A gist list without an "audio-only" entry
            // therefore returns null without checking the other list.
            val typeList = onUpdatedVideo?.gist?.metadata?.takeIf { it.isEmpty().not() }
                ?.filter { it.name.equals("audio-only", true) }
                ?: onUpdatedVideo?.metadata?.filter { it.name.equals("audio-only", true) }
            return typeList?.firstOrNull()
        }

        fun canDecode4K(): Boolean {
            // Scans every decoder for any MIME type that accepts a 3840x2160 frame. Codecs whose
            // video capabilities are null, such as audio ones, land in the catch, as do types the
            // platform rejects.
            val codecInfos = MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos
            for (codecInfo in codecInfos) {
                if (codecInfo.isEncoder) continue
                for (type in codecInfo.supportedTypes) {
                    try {
                        val capabilities = codecInfo.getCapabilitiesForType(type)
                        if (capabilities.videoCapabilities.isSizeSupported(3840, 2160)) {
                            return true
                        }
                    } catch (_: Exception) {
                        // Ignore unsupported/unknown types
                    }
                }
            }
            return false
        }

        fun checkSecurityLevel(): Pair<String,String> {
            var widewineLevel = ""
            var maxHdcpLevel = ""

            try {
                // Any failure is logged and leaves whatever values were read before it.
                val drm = MediaDrm(VLUtils.WIDEVINE_UUID)
                widewineLevel = drm.getPropertyString("securityLevel")

                // Level "L1" is reported as "HW_SECURE_DECODE"; any other level string is returned
                // unchanged.
                if(widewineLevel == "L1"){
                    widewineLevel = "HW_SECURE_DECODE"
                }

                // device max HDCP version
                val hdcpLevel = drm.getPropertyString("hdcpLevel")
                val serachableHdcpLevel = drm.getPropertyString("maxHdcpLevel")

                // The current HDCP level wins if it mentions "HDCP"; otherwise the maximum level
                // is used. The chosen value is kept only if it also contains "HDCP", else the
                // result stays empty.
                val deviceHdcpLevel = if(hdcpLevel.contains("HDCP"))  hdcpLevel else serachableHdcpLevel

                Log.i(
                    "checkSecurityLevel",
                    "widewineSecurityLevel: ${widewineLevel},myHdcpLevel:${hdcpLevel},maxHdcpLevel:${serachableHdcpLevel}"
                )

                if (deviceHdcpLevel.contains("HDCP")) {
                    maxHdcpLevel = deviceHdcpLevel
                }

                drm.release()
            } catch (e: Exception) {
                Log.e("checkSecurityLevel","Error checking security level", e)
            }
            // The first element is the HDCP level and the second the security level; both stay
            // empty strings when nothing could be read.
            return Pair(maxHdcpLevel,widewineLevel)
        }

        /**
         * Decodes the middle segment of a three-part token as URL-safe Base64 and maps its JSON
         * onto T with Gson. Any other segment count, or any decoding or parsing error, yields
         * null. Because the function is inline and reified, T is resolved at each call site.
         */
        inline fun <reified T> String.decodeJwtTo(): T? {
            try {
                val parts = this.split(".")
                if (parts.size == 3) {
                    val decodedBytes = Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_WRAP)
                    val json = String(decodedBytes)
                    return Gson().fromJson(json, T::class.java)
                }
            } catch (_: java.lang.Exception) {
            }
            return null
        }

        /**
         * Expects standard Base64 of Gson JSON, as produced by encodeTempPassData; bad Base64 or
         * JSON throws to the caller.
         */
        fun decodeTempPassData(encoded: String): TempPassData {
            val gson = Gson()
            val json = String(Base64.decode(encoded, Base64.NO_WRAP))
            return gson.fromJson(json, TempPassData::class.java)
        }
        /**
         * Inverse of decodeTempPassData: Gson JSON encoded as single-line standard Base64.
         */
        fun encodeTempPassData(tempPassData: TempPassData) : String{
            val json = Gson().toJson(tempPassData)
            return Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP)
        }
        /**
         * Decodes Base64 with default flags into a string. Null input gives null, while malformed
         * input throws.
         */
        fun decodeToBase64(encoded: String?): String? {
            if (encoded != null) {
                val decodedString = Base64.decode(encoded, Base64.DEFAULT)
                return String(decodedString)
            }
            return null
        }
        /**
         * Needs at least two dot-separated segments; a null token counts as empty and returns
         * null. The second segment is decoded as unpadded URL-safe Base64 and its "userId" field
         * read. A missing field or bad payload throws inside the try and gives null.
         */
        fun getUserIdFromJwt(token: String?): String? {
          return try {
                val parts = token.orEmpty().split(".")
                if (parts.size < 2) return null

                val payload = parts[1]
                val decoded = Base64.decode(payload, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
                val json = String(decoded)
                val jsonObject = JSONObject(json)
                val userId = jsonObject.getString("userId")
                userId
              }catch (e : java.lang.Exception){
                 e.printStackTrace()
                 null
            }
        }
        fun getScreenBrightness(activity: Activity?): Int {
            // Converts the window's 0..1 brightness to 0..255, so 0.5 gives 127. A negative value,
            // which a window uses to follow the system setting, and a missing activity both give
            // 0.
            val screenBrightness = activity?.window?.attributes?.screenBrightness ?: 0f

            if (screenBrightness > 1f) {
                return 255
            }
            if (screenBrightness < 0f) {
                return 0
            }
            return (screenBrightness * 255).toInt()
        }
        fun getAndSetScreenBrightness(activity: Activity?) {
            // Copies the system brightness setting onto this window through setWindowBrightness.
            // If the setting cannot be read, the window is set to 0.
            val contentResolver = activity?.contentResolver ?: return
            var currentBrightnessInt = 0

            try {
                currentBrightnessInt =
                    Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            setWindowBrightness(activity,currentBrightnessInt)
        }

        fun setTextWithSuperscript(
            baseText: String,
            superscriptText: String,
            superscriptSize: Float = 0.75f // Relative size of superscript (default 75% of base text)
        ): SpannableString {
            // The superscript spans also cover the joining space: "Title" plus "TM" gives "Title
            // TM", with both spans over indices 5..8.
            val fullText = "$baseText $superscriptText"
            val spannableString = SpannableString(fullText)

            // Add superscript styling
            spannableString.setSpan(
                SuperscriptSpan(),
                baseText.length,
                fullText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Adjust superscript size
            spannableString.setSpan(
                RelativeSizeSpan(superscriptSize),
                baseText.length,
                fullText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannableString
        }

        @JvmStatic
        fun getDisplayLanguage(languageCode: String): String {
            val  locale = Locale(languageCode)
            // Names the language in that language itself, so "fr" gives "français".
            val displayLanguage = locale.getDisplayLanguage(locale)
            return displayLanguage
        }

        @JvmStatic
        fun getBeaconMediaType(contentType: String): String {
            // Only "audio" in any case maps to "AUDIO"; every other value, including an empty one,
            // maps to "VIDEO".
            return if (contentType.equals("Audio", true)) {
                "AUDIO"
            } else {
                "VIDEO"
            }
        }

        fun getProperty(key: String?, context: Context): String? {
            return try {
                // Reopens and parses the version.properties asset on each call. A missing key
                // returns null, while a missing asset or read error returns an empty string.
                context.assets.open("version.properties").use { stream ->
                    val properties = Properties()
                    properties.load(stream)
                    properties.getProperty(key)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        @JvmStatic
        fun getTrickPlayImageData(
            imageDataList: List<TrickPlayImageData?>,
            currentPosition: Long
        ): TrickPlayImageData? {
            // Works in whole seconds and picks the first entry whose range [durationFrom,
            // durationTo) holds the position, skipping null entries and null bounds. For 65,500 ms
            // the position is 65, so 60..70 matches but 70..80 does not.
            val positionSec = currentPosition / 1000
            Log.d("TrickPlayImageData", "VLUtils.getTrickPlayImageData positionSec $positionSec ")
            return imageDataList.filter { data ->
                val durationFrom = data?.durationFrom?.toLong() ?: return@filter false
                val durationTo = data.durationTo?.toLong() ?: return@filter false
                durationFrom <= positionSec && durationTo > positionSec
            }.getOrNull(0)
        }

        @JvmStatic
        fun isAccessibilityEnabled(context: Context?): Boolean {
            val manager = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
            // Requires both the accessibility service and touch exploration to be on; a null
            // context or missing manager gives false.
            return manager != null && manager.isEnabled && manager.isTouchExplorationEnabled
        }

        fun isDevice4kSupported(context: Context): Boolean {
            val display = (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager)
                .getDisplay(Display.DEFAULT_DISPLAY)
            if (display != null) {
                // True if any supported mode of the default display is at least 3840 wide and 2160
                // high. A display listing only a 2160x3840 mode would not pass.
                val supportedModes = DisplayCompat.getSupportedModes(context, display)
                for (mode in supportedModes) {
                    if (mode.physicalHeight >= 2160 && mode.physicalWidth >= 3840) {
                        return true
                    }
                }
            }
            return false
        }

        fun isDeviceSupportDolbyAudio(): Boolean {
            val codecCount = MediaCodecList.getCodecCount()
            var isSupported = false
            // True if any decoder lists the "audio/eac3" MIME type; the loop scans all codecs even
            // after a match.
            for (i in 0 until codecCount) {
                val info = MediaCodecList.getCodecInfoAt(i)
                if (!info.isEncoder) {
                    for (type in info.supportedTypes) {
                        if (type == "audio/eac3") {
                            isSupported = true
                        }
                    }
                }
            }
            return isSupported
        }

        @JvmStatic
        fun isLandscape(context: Context?): Boolean {
            return context != null && context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        }

        @JvmStatic
        fun isNullOrZero(i: Int?): Boolean {
            return i == null || i == 0
        }

        @JvmStatic
        fun replaceLastPartOfUrl(url: String, newLastPart: String): String {
            // A complete valid URL replaces the original outright. Otherwise everything after the
            // last "/" is swapped, so "a/b/c.m3u8" with "d.m3u8" gives "a/b/d.m3u8". An original
            // with no "/" keeps its whole text and gets "/" plus the new part appended.
            if (URLUtil.isValidUrl(newLastPart)) {
                return newLastPart
            }
            return "${url.substringBeforeLast("/")}/$newLastPart"
        }

        @JvmStatic
        fun replaceUrlPath(originalUrl: String, newPath: String): String {
            // Relative names (non-empty, no leading "/") replace only the last segment. An
            // absolute path or an empty string replaces the whole path.
            return if (shouldReplaceLastPartOnly(newPath)) {
                replaceLastPartOfUrl(originalUrl, newPath)
            } else {
                replaceUrlPathDomain(originalUrl, newPath)
            }
        }

        @JvmStatic
        fun replaceUrlPathDomain(originalUrl: String, newPath: String): String {
            val uri = Uri.parse(originalUrl)
            // Keeps only the scheme and host, so the original's port, path, query and fragment are
            // dropped and newPath is appended as-is.
            return "${uri.scheme}://${uri.host}$newPath"
        }

        fun shouldReplaceLastPartOnly(newLastPart: String): Boolean {
            return newLastPart.isNotEmpty() && !newLastPart.startsWith("/")
        }

    }

    /**
     * Reads what setAuthToken stored. Unlike the other accessors it sits outside the companion
     * object, so callers need a VLUtils instance.
     */
    fun getAuthToken(context: Context?): String? {
        return context?.getSharedPreferences("auth_token_pref", Context.MODE_PRIVATE)
            ?.getString("auth_token_pref", null)
    }

}
