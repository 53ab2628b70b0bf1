package castoptions

import com.google.android.gms.cast.CastMediaControlIntent

/**
 * Receiver app id for the cast options: the application sets it from remote config at start,
 * before CastOptionsProvider is asked for the options.
 */
object CastAppConfig {
    @JvmStatic
    var receiverAppId: String = CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID
}
