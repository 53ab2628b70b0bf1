/*
 * Turns the add-on's data into what is reported to Conviva: the names of its custom events, the
 * player state as the SDK's constant, and helpers that fill a report's attribute map. The map
 * helpers differ only in how they treat a missing value: leave it out, write "NA" instead, or
 * write it only when it is true.
 */
package com.sky.core.player.sdk.addon.conviva

import com.conviva.sdk.ConvivaSdkConstants
import com.sky.core.player.addon.common.internal.data.CommonPlayerState
import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData
import com.sky.core.player.addon.common.error.CommonPlayerError
import com.sky.core.player.addon.common.internal.yospace.YoSpaceBootstrapErrorCodes

/** The custom events that the add-on reports to Conviva, by the name Conviva shows. */
enum class CustomEvent(val convivaName: String) {
    /**
     * Each entry's convivaName is the string reported, and here it matches the entry's name;
     * renaming an entry in code does not change what is reported unless its string changes too.
     */
    UserAgentChanged("UserAgentChanged"),
    Warning("Warning"),
    Discontinuity("Discontinuity"),
    AdCue("AdCue"),
    TimedMetadata("TimedMetadata"),
    DeviceHealth("DeviceHealth"),
    AdaptiveTrackSelectionChanged("AdaptiveTrackSelectionChanged"),
    PlayoutRequested("PlayoutRequested"),
    FetchedAds("FetchedAds"),
    PlayerInitialized("PlayerInitialized"),
    DRM("DRM"),
    StartUpOptions("StartUpOptions"),
    VideoStartUpTime("VideoStartUpTime"),
    BitrateCapChanged("BitrateCapChanged"),
    LiveOffset("LiveOffset"),
    Bookmark("Bookmark"),
    PlayerNetworkAccessEvent("PlayerNetworkAccessEvent"),
    Diagnostics("Diagnostics"),
    TextTrackChanged("TextTrackChanged"),
    AudioTrackChanged("AudioTrackChanged"),
    AirPlayStarted("AirPlayStarted"),
    AirPlayEnded("AirPlayEnded"),
    PIPStarted("PIPStarted"),
    PIPEnded("PIPEnded"),
}

/**
 * The when is an expression with no else, so it must cover every CommonPlayerState; a state added
 * there will not compile until it is given a Conviva state here.
 */
internal fun CommonPlayerState.toConvivaPlayerState() = when (this) {
    CommonPlayerState.STOPPED -> ConvivaSdkConstants.PlayerState.STOPPED
    CommonPlayerState.PLAYING -> ConvivaSdkConstants.PlayerState.PLAYING
    CommonPlayerState.BUFFERING -> ConvivaSdkConstants.PlayerState.BUFFERING
    CommonPlayerState.PAUSED -> ConvivaSdkConstants.PlayerState.PAUSED
    CommonPlayerState.UNKNOWN -> ConvivaSdkConstants.PlayerState.UNKNOWN
}

/**
 * A null value leaves any entry already under the key as it was, so putUnlessNull("a", null) keeps
 * an earlier "a".
 */
internal fun <V> MutableMap<String, V>.putUnlessNull(key: String, value: V?) {
    if (value != null) put(key, value)
}

@Suppress("UNCHECKED_CAST")
internal fun <V> MutableMap<String, V>.putAndDefaultToNA(key: String, value: V?) {
    // A null value is stored as the string "NA", so the key is always present afterwards, unlike
    // with putUnlessNull.
    put(key, value ?: "NA" as V)
}

/** Null or blank values become "NA". */
internal fun MutableMap<String, in String>.putAllAndDefaultToNA(map: Map<String, Any?>) {
    // Each value is stored as its toString, so 0 becomes "0" and false becomes "false"; only null,
    // "" or whitespace such as " " turn into "NA".
    map.forEach { (key, value) -> put(key, value?.toString()?.takeIf { it.isNotBlank() } ?: "NA") }
}

/**
 * False writes nothing at all rather than false, so a missing key is how a false value shows.
 */
internal fun <V> MutableMap<String, V>.putIfTrue(key: String, value: Boolean) {
    @Suppress("UNCHECKED_CAST")
    if (value) put(key, true as V)
}

/** The error's code is one of YoSpace's bootstrap failures (any but NONE). */
internal fun CommonPlayoutResponseData.Session.SSAIModified.hasYoSpaceBootstrapErrorCode(error: CommonPlayerError) =
    error.code in YoSpaceBootstrapErrorCodes.filterKeys { it != "NONE" }.values
