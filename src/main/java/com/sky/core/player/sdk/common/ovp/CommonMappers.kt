/*
 * Converts the SDK's playout response and session items into the Common types, with one extension
 * function per source type. PlayoutResponse.toCommon is the entry point: it maps the top-level
 * fields and calls the nested mappers, and each of those maps its own children the same way, so an
 * asset reaches its endpoints and a session reaches its original session. Optional parts that are
 * absent stay null. Most enum mappings are whens with no else, so adding a source constant stops
 * the build until it is mapped; the DRM mapping is the one exception. SessionItem.toCommon reduces
 * the three session item kinds to an identifier plus an asset type.
 */
package com.sky.core.player.sdk.common.ovp

import com.sky.core.player.addon.common.playout.CommonDrmType
import com.sky.core.player.addon.common.playout.CommonPlaybackType
import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData
import com.sky.core.player.addon.common.session.CommonSessionItem
import com.sky.core.player.sdk.data.DownloadSessionItem
import com.sky.core.player.sdk.data.DrmType
import com.sky.core.player.sdk.data.OvpSessionItem
import com.sky.core.player.sdk.data.RawSessionItem
import com.sky.core.player.sdk.data.SessionItem

/**
 * The playback type comes from the caller, not the response subtype, and it alone decides whether
 * ad instructions are kept. The whens over the
 * response have no else branch, so adding a response subtype fails to compile until duration and
 * rating are mapped.
 */
fun PlayoutResponse.toCommon(playbackType: PlaybackType) = CommonPlayoutResponseData(
    playbackType = playbackType.toCommon(),

    session = session.toCommon(),
    protection = protection.toCommon(),
    asset = asset?.toCommon(),
    heartbeat = heartbeat?.toCommon(),
    thirdPartyData = thirdPartyData?.toCommon(),
    bookmark = bookmark?.toCommon(),

    // Only single live events carry a duration
    durationMs = when (this) {
        is SingleLiveEventPlayoutResponse -> durationMs
        is DownloadResponse,
        is FullEventReplayPlayoutResponse,
        is LivePlayoutResponse,
        is PreviewPlayoutResponse,
        is VodPlayoutResponse -> null
    },

    rating = when (this) {
        is VodPlayoutResponse -> rating
        is FullEventReplayPlayoutResponse -> rating
        is LivePlayoutResponse -> null
        is SingleLiveEventPlayoutResponse -> rating
        is PreviewPlayoutResponse -> rating
        is DownloadResponse -> null
    },

    contentId = contentId,
    serviceKey = serviceKey,

    containsMandatoryPinEvents = containsMandatoryPinEvents,

    adInstructions = when (playbackType) {
        // A download whose response does carry ad instructions still yields null here.
        PlaybackType.Download -> null

        // The remaining types pass instructions through, and they stay null when the response has
        // none.
        PlaybackType.VOD,
        PlaybackType.Clip,
        PlaybackType.Preview,
        PlaybackType.Linear,
        PlaybackType.SingleLiveEvent,
        PlaybackType.FullEventReplay -> adInstructions?.toCommon()
    },

    nielsenTrackingType = nielsenTrackingType?.toCommon(),
)

/**
 * Because of the else, any value other than these three, including one added later, maps to None
 * without a compile error.
 */
fun DrmType.toCommon() = when (this) {
    DrmType.Widevine -> CommonDrmType.Widevine
    DrmType.VGC -> CommonDrmType.VGC
    DrmType.PlayReady -> CommonDrmType.PlayReady
    else -> CommonDrmType.None
}

/**
 * This is a one-to-one mapping with no else; only the spelling differs for VOD, which becomes Vod.
 */
fun PlaybackType.toCommon() = when (this) {
    PlaybackType.VOD -> CommonPlaybackType.Vod
    PlaybackType.Clip -> CommonPlaybackType.Clip
    PlaybackType.Preview -> CommonPlaybackType.Preview
    PlaybackType.Linear -> CommonPlaybackType.Linear
    PlaybackType.SingleLiveEvent -> CommonPlaybackType.SingleLiveEvent
    PlaybackType.FullEventReplay -> CommonPlaybackType.FullEventReplay
    PlaybackType.Download -> CommonPlaybackType.Download
}

/**
 * In each branch the smart cast makes toCommon() resolve to the subtype extension below, so this
 * does not recurse into itself.
 */
fun OVP.Session.toCommon() = when (this) {
    is OVP.Session.Original -> toCommon()
    is OVP.Session.SSAIModified -> toCommon()
}

/**
 * Both URLs are copied as they are, and adsUrl keeps whatever nullability the source has.
 */
fun OVP.Session.Original.toCommon() =
    CommonPlayoutResponseData.Session.Original(
        streamUrl = streamUrl,
        adsUrl = adsUrl,
    )

/**
 * The nested original session is mapped through its own toCommon, so the result carries both
 * sessions.
 */
fun OVP.Session.SSAIModified.toCommon() =
    CommonPlayoutResponseData.Session.SSAIModified(
        streamUrl = streamUrl,
        adsUrl = adsUrl,
        originalSession = originalSession.toCommon(),
        resultCode = resultCode,
    )

/**
 * Only the type is converted through a toCommon mapping; every other field is copied unchanged.
 */
fun OVP.Protection.toCommon() = CommonPlayoutResponseData.Protection(
    type = type.toCommon(),
    assetId = assetId,
    licenceToken = licenceToken,
    userId = userId,
    licenceAcquisitionUrl = licenceAcquisitionUrl,
    deviceId = deviceId,
    contentReference = contentReference,
)

/**
 * Endpoints are mapped one by one in their original order, and an empty list yields an empty list.
 */
fun OVP.Asset.toCommon() = CommonPlayoutResponseData.Asset(
    endpoints = endpoints.map { it.toCommon() },
    format = format.toCommon()
)

/**
 * Transport, protection and container are copied raw, while the two codecs and the colour space go
 * through the exhaustive enum mappings further down.
 */
fun OVP.Capabilities.toCommon() = CommonPlayoutResponseData.Capabilities(
    transport = transport,
    protection = protection,
    vCodec = vCodec.toCommon(),
    aCodec = aCodec.toCommon(),
    container = container,
    colorSpace = colorSpace.toCommon(),
)

fun OVP.Cdn.toCommon() = CommonPlayoutResponseData.Cdn(
    url = url,
    adsUrl = adsUrl,
    name = name,
    priority = priority,
    original = original,
)

/**
 * Frequency and allowedMissed are copied as they are, with no unit conversion or range check.
 */
fun OVP.Heartbeat.toCommon() = CommonPlayoutResponseData.Heartbeat(
    url = url,
    frequency = frequency,
    allowedMissed = allowedMissed,
)

/**
 * friends and yospace are always null, whatever the source holds. Absent comscore, conviva or freewheel
 * data stays null.
 */
fun OVP.ThirdParty.toCommon() = CommonPlayoutResponseData.ThirdParty(
    comscore = comscore?.toCommon(),
    conviva = conviva?.toCommon(),
    friends = null,
    freewheel = freewheel?.toCommon(),
    yospace = null,
)

fun OVP.Bookmark.toCommon() = CommonPlayoutResponseData.Bookmark(
    positionMS = positionMS,
)

/**
 * Only the two DAI flags are kept.
 */
fun OVP.AdInstructions.toCommon() = CommonPlayoutResponseData.AdInstructions(
    daiPreRollEnabled = daiPreRollEnabled,
    daiMidRollEnabled = daiMidRollEnabled,
)

/**
 * This when is exhaustive, so a new Nielsen type fails to compile until it is added here.
 */
fun OVP.NielsenTrackingType.toCommon() = when (this) {
    OVP.NielsenTrackingType.DTVR -> CommonPlayoutResponseData.NielsenTrackingType.DTVR
    OVP.NielsenTrackingType.DCR -> CommonPlayoutResponseData.NielsenTrackingType.DCR
    OVP.NielsenTrackingType.None -> CommonPlayoutResponseData.NielsenTrackingType.None
}

/**
 * All four fields are copied unchanged.
 */
fun OVP.FreewheelData.toCommon() = CommonPlayoutResponseData.FreewheelData(
    userId = userId,
    contentId = contentId,
    adCompatibilityEncodingProfile = adCompatibilityEncodingProfile,
    adCompatibilityLegacyVodSupport = adCompatibilityLegacyVodSupport,
)

fun OVP.ComscoreData.toCommon() = CommonPlayoutResponseData.ComscoreData(
    userId = userId,
    contentId = contentId,
)

fun OVP.ConvivaData.toCommon() = CommonPlayoutResponseData.ConvivaData(
    userId = userId,
)

/**
 * Each constant maps to the one with the same name, Unknown included; with no else, a new codec
 * fails to compile until it is added.
 */
fun OVP.VideoCodec.toCommon() = when (this) {
    OVP.VideoCodec.AVCI -> CommonPlayoutResponseData.VideoCodec.AVCI
    OVP.VideoCodec.DVCPRO100 -> CommonPlayoutResponseData.VideoCodec.DVCPRO100
    OVP.VideoCodec.IMX50 -> CommonPlayoutResponseData.VideoCodec.IMX50
    OVP.VideoCodec.H264 -> CommonPlayoutResponseData.VideoCodec.H264
    OVP.VideoCodec.H265 -> CommonPlayoutResponseData.VideoCodec.H265
    OVP.VideoCodec.WMV -> CommonPlayoutResponseData.VideoCodec.WMV
    OVP.VideoCodec.Unknown -> CommonPlayoutResponseData.VideoCodec.Unknown
}

/**
 * This follows the same exhaustive name-for-name mapping as the video codecs.
 */
fun OVP.AudioCodec.toCommon() = when (this) {
    OVP.AudioCodec.PCM -> CommonPlayoutResponseData.AudioCodec.PCM
    OVP.AudioCodec.DolbyE -> CommonPlayoutResponseData.AudioCodec.DolbyE
    OVP.AudioCodec.WMA9 -> CommonPlayoutResponseData.AudioCodec.WMA9
    OVP.AudioCodec.AAC -> CommonPlayoutResponseData.AudioCodec.AAC
    OVP.AudioCodec.Atmos -> CommonPlayoutResponseData.AudioCodec.Atmos
    OVP.AudioCodec.AC3 -> CommonPlayoutResponseData.AudioCodec.AC3
    OVP.AudioCodec.EAC3 -> CommonPlayoutResponseData.AudioCodec.EAC3
    OVP.AudioCodec.Unknown -> CommonPlayoutResponseData.AudioCodec.Unknown
}

/**
 * This follows the same exhaustive name-for-name mapping, with Unknown mapping to Unknown.
 */
fun OVP.ColorSpace.toCommon() = when (this) {
    OVP.ColorSpace.PQ -> CommonPlayoutResponseData.ColorSpace.PQ
    OVP.ColorSpace.DisplayHDR -> CommonPlayoutResponseData.ColorSpace.DisplayHDR
    OVP.ColorSpace.HDR10 -> CommonPlayoutResponseData.ColorSpace.HDR10
    OVP.ColorSpace.HDR10Plus -> CommonPlayoutResponseData.ColorSpace.HDR10Plus
    OVP.ColorSpace.DolbyVision -> CommonPlayoutResponseData.ColorSpace.DolbyVision
    OVP.ColorSpace.HLG -> CommonPlayoutResponseData.ColorSpace.HLG
    OVP.ColorSpace.SLHDR1 -> CommonPlayoutResponseData.ColorSpace.SLHDR1
    OVP.ColorSpace.SDR -> CommonPlayoutResponseData.ColorSpace.SDR
    OVP.ColorSpace.Unknown -> CommonPlayoutResponseData.ColorSpace.Unknown
}

/**
 * The identifier comes from the wrapped item's assetId, and the asset type is always Download
 * whatever the item holds.
 */
fun DownloadSessionItem.toCommon(): CommonSessionItem = CommonSessionItem(
    identifier = item.assetId,
    assetType = PlaybackType.Download.toCommon(),
)

/**
 * The content id is used as the identifier.
 */
fun OvpSessionItem.toCommon(): CommonSessionItem = CommonSessionItem(
    identifier = contentId,
    assetType = assetType.toCommon(),
)

/**
 * Only the first manifest URL identifies the session; first() throws NoSuchElementException when
 * manifestUrls is empty.
 */
fun RawSessionItem.toCommon(): CommonSessionItem = CommonSessionItem(
    identifier = manifestUrls.first(),
    assetType = assetType.toCommon(),
)

/**
 * The when has no else, so every SessionItem subtype must appear here; each branch is smart-cast
 * to the overload above.
 */
fun SessionItem.toCommon(): CommonSessionItem = when (this) {
    is DownloadSessionItem -> toCommon()
    is OvpSessionItem -> toCommon()
    is RawSessionItem -> toCommon()
}
