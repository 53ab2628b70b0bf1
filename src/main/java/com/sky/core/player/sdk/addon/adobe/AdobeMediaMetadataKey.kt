/*
 * Groups the string keys used in the Adobe media metadata maps, with one enum per subject: user,
 * video date, app, video, advert, player and playback. Each constant's key is the exact map key
 * that is sent, so renaming a constant changes nothing reported, but editing its string does.
 */
package com.sky.core.player.sdk.addon.adobe

internal class AdobeMediaMetadataKey {

    enum class User(val key: String) {
        TrackingID ("trackingid"),
        PersonaId ("personaid")
    }

    enum class VideoDate(val key: String) {
        Date("videodate"),
        Day("videoday"),
        Hour("videohour"),
        Minute("videominute"),
        TimeZone("videoTimeZone")
    }

    enum class AppInfo(val key: String) {
        Name("appName"),
        Version("appVersion"),
        Platform("platform")
    }

    enum class VideoInfo(val key: String) {
        Gtm("videogtm"),
        SportCategory("videoSport"),
        SportLeague("videoLeague"),
        Network("videoNetwork"),
        Program("videoProgram"),
        SeasonNumber("videoSeason"),
        EpisodeNumber("videoEpisode"),
        EpisodeTitle("videoEpisodeTitle"),
        Status("videostatus"),
        StreamSubType("subtype"),
        Genre("genre"),
        Language("language"),
        /**
         * The wrapper sends this key with a chapter start after an audio language change, holding
         * the provider's assetOriginalLanguage.
         */
        VideoLanguage("videolanguage"),
        VideoInitiate("videoinitiate"),
        VideoExperience("videoexperience"),
        VideoPlaylist("videoplaylist"),
        VideoItemNumber("videoitemnumber"),
        VideoCuration("videocuration"),
        VideoSponsor("videosponsor"),
        CoppaApplies("coppa"),
        Channel("channel"),
        Name("name"),
        FirstAirDate("videoFirstAirDate"),
        PublishDate("videoPubDate"),
        StartTime("startTime"),
        StreamType("streamType"),
        MediaId("mediaId"),
        Position("position"),
        Asset("asset"),
        /**
         * Identifier the app uses internally for the asset.
         */
        AdobeAssetId("a.media.asset"),
        Length("length"),
        StreamId("streamid"),
        Screen("screen"),
        /**
         * Shares the opt.dmp string with Advert.DMP, so both write the same entry if used in one
         * map.
         */
        DMP("opt.dmp"),
        ServiceProfileId("serviceProfileid"),
        MvtOptimizely("mvtOptimizely")
    }

    /**
     * Every advert key except DMP carries the a.media.ad prefix.
     */
    enum class Advert(val key: String) {
        Advertiser("a.media.ad.advertiser"),
        AdvertPlayerName("a.media.ad.playerName"),
        CreativeId("a.media.ad.creative"),
        CreativeName("a.media.ad.creativeName"),
        DMP("opt.dmp"),
    }

    enum class PlayerInfo(val key: String) {
        PlayerName("playerName"),
        PlayerVersion("playerVersion")
    }

    enum class PlaybackInfo(val key: String) {
        Playhead("playhead")
    }
}
