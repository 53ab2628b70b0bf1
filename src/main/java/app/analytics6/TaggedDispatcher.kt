package app.analytics6

import app.flow3.PreferenceStore
import com.talrebex.vlanalytics.common.Parameters
import com.vl.talrebex.playersdk.views.VLPlayer
import config.AppConfig
import kotlinx.coroutines.runBlocking

/**
 * Builds the Adobe media metadata of a player session from what the player knows, the call's
 * ids and the app: app version, player name, stream kind and, when a pay-TV sign-in is stored,
 * its user GUID and provider id.
 */
class TaggedDispatcher(val primary: AppConfig, val secondary: PreferenceStore) {

    fun buildAnalyticsParams(
        player: VLPlayer,
        playerTag: String,
        videoId: String?,
        mediaUrl: String?,
        channelId: String?,
        authToken: String?,
    ): HashMap<Parameters, Any> {
        val params = HashMap<Parameters, Any>()
        params[Parameters.PLAYER_NAME] = "TalreBex"
        params[Parameters.ADOBE_APP_VERSION] = primary.versionName()
        params[Parameters.MEDIA_TYPE] = if (mediaUrl == null) "live" else "vod"
        params[Parameters.ADOBE_VIDEO_SCREEN] = playerTag
        videoId?.takeIf { it.isNotEmpty() }?.let { params[Parameters.CONTENT_ID] = it }
        channelId?.let { params[Parameters.SHOW_NAME] = it }
        mediaUrl?.let { params[Parameters.CONTENT_URL] = it }
        player.getCurrentVideoDuration().takeIf { it > 0 }?.let { params[Parameters.CONTENT_LENGTH] = it / 1000 }
        runBlocking {
            secondary.getString("tve_user_guid")?.let { params[Parameters.ADOBE_VIDEO_PASS_GUID] = it }
            secondary.getString("tve_provider_id")?.let { params[Parameters.ADOBE_PASS_MVPD] = it }
        }
        return params
    }
}
