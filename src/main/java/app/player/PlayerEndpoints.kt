package app.player

/**
 * The player's service addresses, live channel and ad settings. The app's start sets the addresses
 * and the live channel from its settings (vl_player_server_url, vl_beacon_url, live_tv_channel_id)
 * before a player is created. Ads stay off until a setting turns them on.
 */
object PlayerEndpoints {
    /** Base URL of the VL player services (entitlement, tokens). */
    var vlEndpoint = ""
    /** URL the player sends its beacons to. */
    var beaconEndpoint = ""
    /** Network name the player reports with VOD playback. */
    var vodAppDataParam: String? = null
    /** Video id of the live TV channel. */
    var liveTv = ""
    var liveTvChannel = ""

    var adsEnabled = false
    var enableLiveTvAds = false
    var prerollProfile = ""
    var prerollCsid = ""
    var prerollSfid = ""
    var liveTvProfile = ""
    var liveTvCsid = ""
    var liveTvSfid = ""
    var appBundle = ""
    var afid = ""
    var appStoreUrl = ""
    var nielsenAppId = ""

    /** MediaTailor source prefixes and the HLS/DASH playback URLs each one maps to. */
    var firstSourcePrefix = ""
    var firstHlsUrl = ""
    var firstDashUrl = ""
    var secondSourcePrefix = ""
    var secondHlsUrl = ""
    var secondDashUrl = ""
    var thirdSourcePrefix = ""
    var thirdHlsUrl = ""
    var thirdDashUrl = ""
    var fourthSourcePrefix = ""
    var fourthHlsUrl = ""
    var fourthDashUrl = ""

    /** Pay-TV provider ids in the order the provider picker shows them. */
    var providerOrder: List<String> = emptyList()
}
