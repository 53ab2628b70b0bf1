package com.sky.core.player.sdk.addon.adobe.oneapp

/**
 * The One App proposition's own metadata keys, sent beside the shared ones of AdobeMediaMetadataKey
 * (lower-case, as the app's other Adobe reports name them).
 */
internal class AdobeOneAppMediaMetadataKey {

    enum class AppInfo(val key: String) {
        VideoApp("videoapp"),
        VideoPlatform("videoplatform"),
    }

    enum class VideoInfo(val key: String) {
        VideoSport("videosport"),
        VideoLeague("videoleague"),
        VideoNetwork("videonetwork"),
        VideoProgram("videoprogram"),
        VideoSeason("videoseason"),
        VideoEpNumber("videoepnumber"),
        VideoTitle("videotitle"),
        VideoSubCat1("videosubcat1"),
        VideoSubCat2("videosubcat2"),
        VideoAirDate("videoairdate"),
        VideoMvpd("videomvpd"),
        VideoScreen("videoscreen"),
        VideoCallSign("videocallsign"),
        VideoClipType("videocliptype"),
        VideoTmsId("videotmsid"),
        VideoGuid("videoguid"),
    }

    enum class Advert(val key: String) {
        AmediaFriendlyName("a.media.friendlyName"),
        AmediaAdFriendlyName("a.media.ad.friendlyName"),
    }
}
