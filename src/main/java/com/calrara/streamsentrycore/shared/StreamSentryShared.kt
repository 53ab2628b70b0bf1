/*
 * Defines the shared types for the player core: enums for device kind, video format, environment,
 * error classification and player, ad, auth and progress states. It also defines event data
 * classes that each pair one of those enums with an untyped payload. Every event class implements
 * the SSEvent marker interface, so the companion's sendEvent can pass any of them to SSEventBus.
 * The companion also holds string keys and process-wide mutable fields for ad and user
 * identifiers. Its helpers classify the running device and pick a content type from
 * ExternalMetadataObject.
 */
package com.calrara.streamsentrycore.shared

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import com.calrara.streamsentrycore.model.ExternalMetadataObject
import com.calrara.streamsentrycore.util.SSEventBus

/**
 * The class itself has no fields or methods, so it acts only as a namespace; callers use its
 * nested types and companion members without creating an instance.
 */
class StreamSentryShared {
    /**
     * Video Format
     */
    enum class VideoFormat {
        HLS,
        DASH
    }

    /**
     * Video to be played
     */
    enum class videoType {
        LINEAR,
        SHORTFORM,
        LONGFORM,
        ADFREE
    }

    /**
     * getDevice returns values from this enum, and its check order decides which value a device
     * gets when several conditions hold.
     */
    enum class DeviceType {
        FTV,
        ATV,
        FIRE_TABLET,
        TABLET,
        PHONE
    }

    enum class environment {
        PROD,
        STAGE,
        DEV
    }

    /**
     * This is a marker interface with no members, so any class can be passed to sendEvent by
     * implementing it; the data classes below are the event shapes declared here.
     */
    interface SSEvent

    // --------- Events ---------
    data class SSPlaybackProgressObserverEvent(val event: SSPlaybackProgressObserver, val data: Any) : SSEvent
    /**
     * As with every event class here, data is typed Any, so receivers must check or cast the
     * payload's type themselves; data class equality compares both the enum value and the payload.
     */
    data class SSPlaybackStatusEvent(val event: SSPlaybackStatus, val data: Any) : SSEvent
    data class SSAdObserverEvent(val event: SSAdObserver, val data: Any) :
        SSEvent
    /**
     * This is the only event class whose enum field is nullable, so an error event can be sent
     * without naming a specific SSErrorObserver value, and receivers must handle null.
     */
    data class SSErrorObserverEvent(val event: SSErrorObserver?, val data: Any) : SSEvent
    data class SSAuthObserverEvent(val event: SSAuthObserver, val data: Any) : SSEvent
    data class SSPlayerStatusEvent(val event: SSPlayerStatus, val data: Any): SSEvent
    /**
     * Unlike the other event classes, both properties are var, so a receiver can change the event
     * or payload after it is sent; anything else holding the same instance sees that change.
     */
    data class SSContentLoadStatusEvent(var event: SSContentLoadStatus, var data: Any) : SSEvent

    enum class SSErrorFeature {
        Authentication,
        StreamSentry,
        ContentLoad,
        TVEEntitlement,
        Authorization,
        StreamSentryPlayer
    }

    enum class SSErrorSeverity {
        Fatal,
        NonFatal
    }

    enum class SSErrorSource {
        Adobe,
        StreamSentryPlayer,
        Access,
        StreamSentry,
        DPIM
    }

    enum class SSErrorContentType {
        Live,
        LongForm,
        ShortForm,
        AdFree,
        Unknown
    }

    /**
     * The NA value marks an error that has no code; the other values are numbered F1 through F11.
     */
    enum class SSErrorOmnitureCode {
        NA, // Not applicable
        OMNITURE_CODE_F1,
        OMNITURE_CODE_F2,
        OMNITURE_CODE_F3,
        OMNITURE_CODE_F4,
        OMNITURE_CODE_F5,
        OMNITURE_CODE_F6,
        OMNITURE_CODE_F7,
        OMNITURE_CODE_F8,
        OMNITURE_CODE_F9,
        OMNITURE_CODE_F10,
        OMNITURE_CODE_F11
    }

    /**
     * An SSErrorObserverEvent carries one of these values, or null, to say which failure occurred.
     */
    enum class SSErrorObserver {
        StreamSentryErrorAuthentication,
        StreamSentryErrorUserNotAuthenticated,
        StreamSentryErrorIDMEpisodeTrialNotAvailable,
        StreamSentryErrorSSONotAvailable,
        StreamSentryErrorTempPassNotAvailable,
        StreamSentryErrorNoRequestorIdFound,
        StreamSentryErrorAuthRegCode,
        StreamSentryErrorAuthorization,
        StreamSentryErrorContextValidateAuthZ,
        StreamSentryErrorServiceZipNotAvailable,
        StreamSentryErrorTokenRequestFailedParentalRestriction,
        StreamSentryErrorTempPassExpired,
        StreamSentryErrorServiceZipNotRecognized,
        StreamSentryErrorGeoZipNotRecognized,
        StreamSentryErrorRetransStationRights,
        StreamSentryErrorRetransMVPDNotAvailableBlacklist,
        StreamSentryErrorRetransUserMVPDBlacklisted,
        StreamSentryErrorRetransMVPDNotAvailableWhitelist,
        StreamSentryErrorRetransChannelRights,
        StreamSentryErrorServiceZipBlank,
        StreamSentryErrorDeviceNotAllowed,
        StreamSentryErrorStreamingUserMVPDBlacklisted,
        StreamSentryErrorContextRatingsImageDownload,
        StreamSentryErrorDPIMMvpdList,
        StreamSentryErrorVideoLoadFailure,
        StreamSentryErrorVideoPlayback,
        StreamSentryErrorPlaybackDRM,
        StreamSentryErrorPlaybackHTTP,
        StreamSentryErrorDRMInit,
        StreamSentryErrorAdPlayback,
        StreamSentryErrorMediaTokenValidation,
        StreamSentryErrorPlayerNotCreated,
        StreamSentryErrorAuthInitializationError,
        StreamSentryErrorModuleNotAvailable,
        StreamSentryErrorGeneric
    }

    enum class SSPlaybackStatus {
        SSPlaybackStatusPlaying,
        SSPlaybackStatusPaused,
        SSPlaybackStatusStopped,
        SSPlaybackStatusSeeking,
        SSPlaybackStatusLoading,
        SSPlaybackStatusReady,
        SSPlaybackStatusTracksChanged
    }

    enum class SSAdObserver {
        SSAdObserverAdBreakDataReceived,
        SSAdObserverAdBreakStarted,
        SSAdObserverAdStarted,
        SSAdObserverAdBreakEnded,
        SSAdObserverAdEnded
    }

    enum class SSContentLoadStatus {
        Ready,
        Cancelled
    }

    enum class SSPlayerStatus {
        InitReady,
        MediaMetadataReady,
        AuthZTokenVerified
    }

    enum class SSAuthObserver {
        SSAuthenticationRequested,
        SSAuthenticated,
        SSAuthenticationObserverPreFlight,
        SSAuthenticationComplete
    }

    enum class SSPlaybackProgressObserver {
        SSPlaybackProgressObserverStarted,
        SSPlaybackProgressObserverReachedTheEnd,
        SSPlaybackProgressObserverBuffering,
        SSPlaybackProgressObserverBitrateChanged,
        SSPlaybackProgressObserverNewProgram
    }

    /**
     * Most constants here are private string keys, so only code in this companion can read them;
     * members without private are visible to the rest of the module as StreamSentryShared fields.
     */
    companion object {
        private const val CONFIG_SERVER_VERSION = "3.0"
        private const val CONFIG_VOD_SERVER_VERSION = "2.4"

        private const val info = "data"
        private const val SSLive = "Live"
        val stackTrace = 2
        private const val SSExternalVOD = "ExternalVOD"
        private const val SSEventPlayer = "SSEventPlayer"
        private const val externalURL = "externalURL"
        private const val mutedAutoPlay = "mutedAutoPlay"
        private const val videoFormat = "videoFormat"
        private const val resumeFromKey = "resumeFromKey"
        private const val mediaTokenKey = "mediaTokenKey"
        private const val externalAdvertiseIdKey = "externalAdvertiseIdKey"
        private const val currentLiveEventID = "id"
        val currentLiveEventData = "eventData"
        private const val geoLookupType = "geoLookupType"
        private const val geoStation = "geo-station"
        private const val currentEvent = "current_event"
        val mediaMetadata = "mediaMetadata"
        private const val overrideSettings = "OverrideSettings"
        private const val VODObject = "VODObject"
        private const val videoInitiate = "videoInitiate"
        private const val videoScreen = "videoScreen"
        private const val adsFriendlyObstruction = "adsFriendlyObstruction"

        private const val NA = "N/A"
        private const val code = "code"
        private const val live = "live"
        private const val vod = "vod"
        private const val ip = "IP"
        private const val cable = "Cable"
        private const val deviceName = "Device Name"
        private const val authorized = "Authorized"
        private const val authz = "authorized"
        val manual = "Manual"
        val normal = "Normal"
        private const val message = "Message"
        private const val full = "full"
        val auth = "auth"
        val free = "free"
        private const val entitled = "entitled"
        private const val yes = "yes"
        private const val defaultValue = "Default"
        private const val tv_g = "TV-G"

        private const val mediaToken = "mediaToken"
        private const val appId = "appId"
        private const val clientId = "clientid"
        private const val vcId = "vcid"
        private const val appVersion = "appVersion"
        /**
         * This is a private var starting empty, unlike the const keys around it; only code inside
         * this companion could set it.
         */
        private var appName = ""
        private const val nielsenAppName = "appName"
        private const val sfCode = "sfcode"
        private const val nol_devDebug = "nol_devDebug"

        private const val unknown = "unknown"
        private const val streamSentryErrorClassName = "StreamSentryError"

        private const val comcastId = "Comcast_SSO"
        private const val heartbeat = "heartbeat"

        // Comscore key
        private const val comscore = "comscore"
        private const val streamLocationKey = "streamLocationKey"
        private const val comscoreNull = "*null"
        private const val preroll = "preroll"
        private const val midroll = "midroll"
        private const val postroll = "postroll"

        private const val duration = "duration"
        private const val liveTempPassQuota = "liveTempPassQuota"
        private const val chartset = "UTF-8"

        private const val TMS_ID = "tmsId"
        private const val errorMessage = "Message"
        private const val geoEndpointErrorMessage = "Geo Endpoint Error"
        private const val notAuthorizedReason = "not_authorized_reasons"
        private const val notAuthorizedCode = "not_authorized_code"
        private const val homeStation = "home-station"
        private const val mvpdKey = "mvpd"

        private const val countryCodeKey = "countryCode"
        private const val serviceZipKey = "serviceZip"
        private const val geoZipKey = "geoZip"
        private const val geoLatKey = "geoLat"
        private const val geoLongKey = "geoLong"
        private const val homeLookupType = "homeLookupType"
        private const val mvpdGeoStationRights = "has_mvpd_geo_station_rights"

        // Video Initiated
        val videoInitStart = "start"
        private const val videoInitBackground = "background"
        private var appSessionId = ""
        /**
         * This public var starts empty and belongs to the companion, so a single value is shared
         * across the whole process and any caller can overwrite it.
         */
        var mParticleId = ""

        private var userAgent = ""
        private const val isBrightLine = "brightlineAd"
        private const val SSAdTitle = "SSAdTitle"

        private var adAdmBaseUrl = ""
        private var defaultNewsGenre = "News"

        /**
         * These public keys name payload entries for track, bitrate and ad data; sender and
         * receiver must use the same strings for a lookup to match.
         */
        val ssAudioTracks = "AudioTracks"
        val ssTextTracks = "TextTracks"
        val ssIsBeginKey = "SSIsBeginKey"
        val ssAdIdKey = "SSAdIdKey"
        val SSSiteSectionID = "SSSiteSectionID"
        private const val SSCreativeRenditionId = "SSCreativeRenditionId"
        private const val SSAdDurationKey = "SSAdDurationKey"
        val ssAdPodDurationKey = "SSAdPodDurationKey"
        val ssAdPositionsKey = "SSAdPositionsKey"
        val ssNumAdsKey = "SSNumAdsKey"
        val ssAdIndexKey = "SSAdIndexKey"
        val ssAdBreakTypeKey = "SSAdBreakTypeKey"
        private const val SSAdBreakIdKey = "SSAdBreakIdKey"
        val ssAdURL = "SSAdURL"
        val ssAdTrackingURL = "SSADTrackingURL"

        val ssBitrate = "SSBitrate"
        val ssAdStartTime = "SSAdStartTime"
        private const val SSAdName = "SSAdName"
        private const val SSAdMetadata = "SSAdMetadata"
        val ssAdBreakTypePreroll = "SSAdBreakTypePreroll"
        val ssAdBreakTypeMidroll = "SSAdBreakTypeMidroll"
        val ssAdBreakTypePostroll = "SSAdBreakTypePostroll"
        val ssAdBreakTypeUnknown = "SSAdBreakTypeUnknown"
        private const val SSAuthMVPDUrl = "SSAuthMVPDUrl"
        private const val SSAuthZToken = "SSAuthZToken"
        private const val SSAuthResourceId = "SSAuthResourceId"
        val SSAuthMVPDId = "SSAuthMVPDId"
        private const val SSAuthErrorCode = "SSAuthErrorCode"
        private const val SSAuthErrorDescription = "SSAuthErrorDescription"
        private const val SSAuthTrackingEventType = "SSAuthTrackingEventType"
        private const val SSAuthTrackingEventData = "SSAuthTrackingEventData"
        private const val tveAuthorized = "tve-authorized"
        private const val tvePreviewAuthorized = "tve-preview-authorized"
        private const val isRetranrights = "has_retrans_home_station_rights"
        private const val mvpdHomeStationRights = "has_mvpd_home_station_rights"

        // custom metadata
        private const val customMetaData = "custom_metadata"
        private const val startTitleSequence = "startTitleSequence"
        private const val endTitleSequence = "endTitleSequence"
        private const val startPreviouslyOnSequence = "startPreviouslyOnSequence"
        private const val endPreviouslyOnSequence = "endPreviouslyOnSequence"
        private const val startTeaseSequence = "startTeaseSequence"
        private const val endTeaseSequence = "endTeaseSequence"

        // Ad
        var isGoogleLimitedAds = false
        var isAmazonLimitedAds = false

        /**
         * These identifiers start empty, so reading code cannot tell an unset value apart from one
         * set to an empty string.
         */
        var mvpdId = ""
        var googleAdId = ""
        var amazonAdId = ""

        /**
         * The method masks uiMode down to its UI-mode-type bits and compares them with the
         * television type, so other uiMode bits such as night mode do not affect the result.
         */
        fun checkIsTelevision(context: Context): Boolean {
            return (context.resources.configuration.uiMode and
                    15/*Configuration.UI_MODE_TYPE_MASK*/) ==
                    4/*Configuration.UI_MODE_TYPE_TELEVISION*/
        }

        /**
         * Android, Tablet or Amazon
         */
        fun getDevice(context: Context): DeviceType {
            // A device reporting the Fire TV system feature is classed as FTV before any other
            // check runs.
            if (context.packageManager.hasSystemFeature("amazon.hardware.fire_tv")) {
                return DeviceType.FTV
            } else if (Build.MANUFACTURER.equals("Amazon", ignoreCase = true)) {
                return DeviceType.FIRE_TABLET
            } else if (checkIsTelevision(context)) {
                return DeviceType.ATV
            }
            // The screen size bits are compared with >=, so both large and extra-large layouts
            // give TABLET; for example, a non-Amazon, non-TV device with SCREENLAYOUT_SIZE_XLARGE
            // returns TABLET, while a normal or small layout returns PHONE.
            return if ((context.resources.configuration.screenLayout and
                        Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
            ) {
                DeviceType.TABLET
            } else {
                DeviceType.PHONE
            }
        }

        /**
         * The choice depends only on assetMetadata.isFullEpisode: true gives LongForm and false
         * gives ShortForm, so this method never returns Live, AdFree or Unknown.
         */
        fun contentDefault(streamMetadata: ExternalMetadataObject): SSErrorContentType {
            return if (streamMetadata.assetMetadata.isFullEpisode) SSErrorContentType.LongForm else SSErrorContentType.ShortForm
        }

        /**
         * The event is passed straight to SSEventBus with no filtering or copying, so ordering and
         * delivery to subscribers follow the bus.
         */
        fun sendEvent(event: SSEvent) {
            SSEventBus.sendEvent(event = event)
        }
    }
}
