/*
 * Converts the addon's playout response model (CommonPlayoutResponseData and its nested types)
 * into the SDK's OVP types and a PlayoutResponse subclass. The entry point is toBase(sessionItem),
 * which picks a private builder from the session's asset type. Each builder converts the nested
 * sections by calling the matching toBase extension in this file. Optional sections are mapped
 * with ?., so a missing section stays null. The protection section is forced with !! in every
 * builder except the preview one, and only the download builder reads anything from the session
 * item.
 */
package com.sky.core.player.sdk.common.ovp

import com.sky.core.player.addon.common.playout.CommonDrmType
import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData
import com.sky.core.player.sdk.data.DownloadSessionItem
import com.sky.core.player.sdk.data.DrmType
import com.sky.core.player.sdk.data.SessionItem

/**
 * Endpoints are mapped one by one in list order, so CDN priority and ordering carry over
 * unchanged, and an empty list gives an empty list.
 */
fun CommonPlayoutResponseData.Asset.toBase(): OVP.Asset = OVP.Asset(
    endpoints = this.endpoints.map { cdn -> cdn.toBase() },
    format = this.format.toBase()
)

fun CommonPlayoutResponseData.Cdn.toBase(): OVP.Cdn = OVP.Cdn(
    url = this.url,
    adsUrl = this.adsUrl,
    name = this.name,
    priority = this.priority,
    original = this.original
)

/**
 * This when has no else branch, so adding a ColorSpace constant on the addon side stops
 * compilation until it is mapped here. The codec and Nielsen mappers below work the same way.
 */
fun CommonPlayoutResponseData.ColorSpace.toBase(): OVP.ColorSpace = when (this) {
    CommonPlayoutResponseData.ColorSpace.DisplayHDR -> OVP.ColorSpace.DisplayHDR
    CommonPlayoutResponseData.ColorSpace.HDR10 -> OVP.ColorSpace.HDR10
    CommonPlayoutResponseData.ColorSpace.HDR10Plus -> OVP.ColorSpace.HDR10Plus
    CommonPlayoutResponseData.ColorSpace.DolbyVision -> OVP.ColorSpace.DolbyVision
    CommonPlayoutResponseData.ColorSpace.HLG -> OVP.ColorSpace.HLG
    CommonPlayoutResponseData.ColorSpace.SLHDR1 -> OVP.ColorSpace.SLHDR1
    CommonPlayoutResponseData.ColorSpace.SDR -> OVP.ColorSpace.SDR
    CommonPlayoutResponseData.ColorSpace.Unknown -> OVP.ColorSpace.Unknown
    CommonPlayoutResponseData.ColorSpace.PQ -> OVP.ColorSpace.PQ
}

fun CommonPlayoutResponseData.AudioCodec.toBase(): OVP.AudioCodec = when (this) {
    CommonPlayoutResponseData.AudioCodec.PCM -> OVP.AudioCodec.PCM
    CommonPlayoutResponseData.AudioCodec.DolbyE -> OVP.AudioCodec.DolbyE
    CommonPlayoutResponseData.AudioCodec.WMA9 -> OVP.AudioCodec.WMA9
    CommonPlayoutResponseData.AudioCodec.AAC -> OVP.AudioCodec.AAC
    CommonPlayoutResponseData.AudioCodec.Atmos -> OVP.AudioCodec.Atmos
    CommonPlayoutResponseData.AudioCodec.AC3 -> OVP.AudioCodec.AC3
    CommonPlayoutResponseData.AudioCodec.EAC3 -> OVP.AudioCodec.EAC3
    CommonPlayoutResponseData.AudioCodec.Unknown -> OVP.AudioCodec.Unknown
}

fun CommonPlayoutResponseData.VideoCodec.toBase(): OVP.VideoCodec = when (this) {
    CommonPlayoutResponseData.VideoCodec.AVCI -> OVP.VideoCodec.AVCI
    CommonPlayoutResponseData.VideoCodec.DVCPRO100 -> OVP.VideoCodec.DVCPRO100
    CommonPlayoutResponseData.VideoCodec.IMX50 -> OVP.VideoCodec.IMX50
    CommonPlayoutResponseData.VideoCodec.H265 -> OVP.VideoCodec.H265
    CommonPlayoutResponseData.VideoCodec.H264 -> OVP.VideoCodec.H264
    CommonPlayoutResponseData.VideoCodec.WMV -> OVP.VideoCodec.WMV
    CommonPlayoutResponseData.VideoCodec.Unknown -> OVP.VideoCodec.Unknown
}

/**
 * Transport, protection and container are copied as they are. Only the codecs and the colour space
 * go through their enum mappers.
 */
fun CommonPlayoutResponseData.Capabilities.toBase(): OVP.Capabilities = OVP.Capabilities(
    transport = this.transport,
    protection = this.protection,
    vCodec = this.vCodec.toBase(),
    aCodec = this.aCodec.toBase(),
    container = this.container,
    colorSpace = this.colorSpace.toBase()
)

fun CommonPlayoutResponseData.Protection.toBase(): OVP.Protection = OVP.Protection(
    type = this.type.toBase(),
    assetId = this.assetId,
    licenceToken = this.licenceToken,
    userId = this.userId,
    licenceAcquisitionUrl = this.licenceAcquisitionUrl,
    contentReference = this.contentReference,
    deviceId = this.deviceId
)

/**
 * Dispatches on the session subtype without an else branch, so each new subtype must get its own
 * mapper before this compiles.
 */
fun CommonPlayoutResponseData.Session.toBase(): OVP.Session = when (this) {
    is CommonPlayoutResponseData.Session.Original -> this.toBase()
    is CommonPlayoutResponseData.Session.SSAIModified -> this.toBase()
}

fun CommonPlayoutResponseData.Session.Original.toBase(): OVP.Session.Original =
    OVP.Session.Original(
        streamUrl = this.streamUrl,
        adsUrl = this.adsUrl
    )

/**
 * The nested originalSession goes through Original.toBase, so the converted SSAI session always
 * wraps an OVP.Session.Original alongside its own stream and ads URLs.
 */
fun CommonPlayoutResponseData.Session.SSAIModified.toBase() = OVP.Session.SSAIModified(
    streamUrl = this.streamUrl,
    adsUrl = this.adsUrl,
    originalSession = this.originalSession.toBase(),
    resultCode = this.resultCode
)


/**
 * Each analytics provider is optional on its own. A null provider stays null instead of becoming
 * an empty object, so callers can tell "no data" apart from "blank data".
 */
fun CommonPlayoutResponseData.ThirdParty.toBase(): OVP.ThirdParty = OVP.ThirdParty(
    comscore = comscore?.toBase(),
    conviva = conviva?.toBase(),
    freewheel = freewheel?.toBase()
)

fun CommonPlayoutResponseData.ComscoreData.toBase(): OVP.ComscoreData = OVP.ComscoreData(
    userId = this.userId,
    contentId = this.contentId
)

fun CommonPlayoutResponseData.ConvivaData.toBase(): OVP.ConvivaData = OVP.ConvivaData(
    userId = this.userId
)

fun CommonPlayoutResponseData.FreewheelData.toBase(): OVP.FreewheelData = OVP.FreewheelData(
    userId = this.userId,
    contentId = this.contentId,
    adCompatibilityEncodingProfile = this.adCompatibilityEncodingProfile,
    adCompatibilityLegacyVodSupport = this.adCompatibilityLegacyVodSupport
)

fun CommonPlayoutResponseData.Heartbeat.toBase(): OVP.Heartbeat = OVP.Heartbeat(
    url = this.url,
    frequency = this.frequency,
    allowedMissed = this.allowedMissed
)

fun CommonPlayoutResponseData.NielsenTrackingType.toBase(): OVP.NielsenTrackingType = when (this) {
    CommonPlayoutResponseData.NielsenTrackingType.DTVR -> OVP.NielsenTrackingType.DTVR
    CommonPlayoutResponseData.NielsenTrackingType.DCR -> OVP.NielsenTrackingType.DCR
    CommonPlayoutResponseData.NielsenTrackingType.None -> OVP.NielsenTrackingType.None
}

/**
 * Unlike the enum mappers above, this one has an else branch. Any CommonDrmType other than
 * Widevine, VGC or PlayReady, including ones added later, quietly maps to DrmType.None instead of
 * failing to compile.
 */
fun CommonDrmType.toBase(): DrmType = when (this) {
    CommonDrmType.Widevine -> DrmType.Widevine
    CommonDrmType.VGC -> DrmType.VGC
    CommonDrmType.PlayReady -> DrmType.PlayReady
    else -> DrmType.None
}

/**
 * Only the pre-roll and mid-roll DAI flags are carried across to the SDK type.
 */
fun CommonPlayoutResponseData.AdInstructions.toBase(): OVP.AdInstructions =
    OVP.AdInstructions(
        daiPreRollEnabled = daiPreRollEnabled,
        daiMidRollEnabled = daiMidRollEnabled,
    )

fun CommonPlayoutResponseData.Bookmark.toBase(): OVP.Bookmark = OVP.Bookmark(
    positionMS = this.positionMS
)

/**
 * Chooses the response shape from sessionItem.assetType, not from anything in the response itself.
 * For example, VOD and Clip both produce a VodPlayoutResponse. A Download type also needs the
 * session item to be a DownloadSessionItem, because the download builder casts it. The when covers
 * each PlaybackType, so a new playback type must be routed here.
 */
fun CommonPlayoutResponseData.toBase(sessionItem: SessionItem): PlayoutResponse {
    return when (sessionItem.assetType) {
        PlaybackType.Linear -> this.mapLivePlayoutResponse()
        PlaybackType.VOD, PlaybackType.Clip -> this.mapVodPlayoutResponse()
        PlaybackType.FullEventReplay -> this.mapFerPlayoutResponse()
        PlaybackType.Download -> this.mapDownloadResponse(sessionItem)
        PlaybackType.SingleLiveEvent -> this.mapSlePlayoutResponse()
        PlaybackType.Preview -> this.mapPreviewPlayoutResponse()
    }
}

/**
 * protection!! throws a NullPointerException when a linear response has no protection section.
 * Live responses carry serviceKey and the mandatory PIN flag, but no rating or bookmark.
 */
private fun CommonPlayoutResponseData.mapLivePlayoutResponse(): LivePlayoutResponse =
    LivePlayoutResponse(
        session = this.session.toBase(),
        protection = this.protection!!.toBase(),
        asset = this.asset?.toBase(),
        heartbeat = this.heartbeat?.toBase(),
        thirdPartyData = this.thirdPartyData?.toBase(),
        adInstructions = this.adInstructions?.toBase(),
        nielsenTrackingType = this.nielsenTrackingType?.toBase(),
        contentId = this.contentId,
        serviceKey = this.serviceKey,
        containsMandatoryPinEvents = this.containsMandatoryPinEvents,
    )

/**
 * Adds rating and bookmark to the live field set, and drops serviceKey and the mandatory PIN flag.
 */
private fun CommonPlayoutResponseData.mapVodPlayoutResponse(): VodPlayoutResponse =
    VodPlayoutResponse(
        session = this.session.toBase(),
        protection = this.protection!!.toBase(),
        asset = this.asset?.toBase(),
        heartbeat = this.heartbeat?.toBase(),
        rating = this.rating,
        thirdPartyData = this.thirdPartyData?.toBase(),
        bookmark = this.bookmark?.toBase(),
        adInstructions = this.adInstructions?.toBase(),
        nielsenTrackingType = this.nielsenTrackingType?.toBase(),
        contentId = this.contentId,
    )

/**
 * Takes exactly the same fields as the VOD builder but returns the separate full-event-replay
 * type, so callers can branch on the result type.
 */
private fun CommonPlayoutResponseData.mapFerPlayoutResponse(): FullEventReplayPlayoutResponse =
    FullEventReplayPlayoutResponse(
        session = this.session.toBase(),
        protection = this.protection!!.toBase(),
        asset = this.asset?.toBase(),
        heartbeat = this.heartbeat?.toBase(),
        rating = this.rating,
        thirdPartyData = this.thirdPartyData?.toBase(),
        bookmark = this.bookmark?.toBase(),
        adInstructions = this.adInstructions?.toBase(),
        nielsenTrackingType = this.nielsenTrackingType?.toBase(),
        contentId = this.contentId,
    )

/**
 * Combines the live fields (serviceKey, mandatory PIN flag) with rating and durationMs. There is
 * no bookmark, and protection is again required through !!.
 */
private fun CommonPlayoutResponseData.mapSlePlayoutResponse(): SingleLiveEventPlayoutResponse =
    SingleLiveEventPlayoutResponse(
        session = this.session.toBase(),
        protection = this.protection!!.toBase(),
        asset = this.asset?.toBase(),
        heartbeat = this.heartbeat?.toBase(),
        thirdPartyData = this.thirdPartyData?.toBase(),
        rating = this.rating,
        durationMs = this.durationMs,
        adInstructions = this.adInstructions?.toBase(),
        nielsenTrackingType = this.nielsenTrackingType?.toBase(),
        contentId = this.contentId,
        serviceKey = this.serviceKey,
        containsMandatoryPinEvents = this.containsMandatoryPinEvents,
    )

/**
 * The only builder that neither reads protection nor uses !!, so a preview response with no
 * protection still maps. Heartbeat, third-party data and ad instructions are also left out.
 */
private fun CommonPlayoutResponseData.mapPreviewPlayoutResponse(): PreviewPlayoutResponse =
    PreviewPlayoutResponse(
        session = this.session.toBase(),
        asset = this.asset?.toBase(),
        rating = this.rating,
        bookmark = this.bookmark?.toBase(),
        contentId = this.contentId,
        serviceKey = this.serviceKey,
        containsMandatoryPinEvents = this.containsMandatoryPinEvents,
        nielsenTrackingType = this.nielsenTrackingType?.toBase(),
    )

/**
 * The recordId and offline metadata come from the session item rather than the playout response.
 * The cast throws a ClassCastException if an item reports the Download type but is not a
 * DownloadSessionItem. Rating and ad instructions are not carried into a download response.
 */
private fun CommonPlayoutResponseData.mapDownloadResponse(sessionItem: SessionItem): DownloadResponse {
    return DownloadResponse(
        session = this.session.toBase(),
        protection = this.protection!!.toBase(),
        asset = this.asset?.toBase(),
        heartbeat = this.heartbeat?.toBase(),
        thirdPartyData = this.thirdPartyData?.toBase(),
        bookmark = this.bookmark?.toBase(),
        contentId = this.contentId,
        recordId = (sessionItem as DownloadSessionItem).recordId,
        offlineData = sessionItem.item.offlineMetadata(),
        nielsenTrackingType = this.nielsenTrackingType?.toBase()
    )
}
