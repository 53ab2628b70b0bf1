/*
 * Puts the host activity into picture-in-picture and keeps one remote action in its window. That
 * action is Retry when there is an error, and Play or Pause otherwise, chosen by the playing flag.
 * Each action is a broadcast pending intent carrying the player's name. The controller also
 * registers three PipActionReceiver instances on the host. These forward screen-off, play, pause,
 * retry and exit broadcasts to the constructor callbacks. registerReceivers and
 * unregisterReceivers must be paired, and the registered flag makes repeated calls to either one
 * harmless.
 */
package pip

import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Icon
import android.util.Rational
import androidx.activity.ComponentActivity
import app.player.MediaType2
import androidx.core.content.ContextCompat
import com.eltevio.android.R
import com.eltevio.android.feature.videoplayer.pip.PipBroadcastReceiver

/**
 * Picture-in-Picture controller.
 *
 * Manages entering PiP mode, building remote actions and registering the
 * receivers for the PiP controls.
 */
class PipController(
    val host: ComponentActivity,
    val onPlay: () -> Unit,
    val onStateChange: (Any?) -> Unit,
    val onExit: () -> Unit = {},
    val onRetry: () -> Unit = {},
) {

    // These three receivers share this controller but differ by kind, so each one reacts only to
    // its own filter's actions.
    private val screenReceiver = PipActionReceiver(this, 1)
    private val actionReceiver = PipActionReceiver(this, 2)
    private val exitReceiver = PipActionReceiver(this, 0)
    // Becomes true only after all three registrations succeed, and unregisterReceivers resets it.
    private var registered = false

    // The icon shows the action the tap will perform. While playing it offers Pause with
    // PIP_PAUSE, and otherwise Play with PIP_PLAY.
    fun createPlayPauseAction(player: MediaType2, playing: Boolean): RemoteAction {
        val ctx = host
        if (playing) {
            // The explicit component sends this broadcast to PipBroadcastReceiver, not to the
            // receivers registered below.
            val intent = Intent("com.eltevio.android.PIP_PAUSE")
                .setComponent(ComponentName(ctx, PipBroadcastReceiver::class.java))
                .putExtra("extra_player_key", player.name)
            // Each action has its own request code, and FLAG_UPDATE_CURRENT refreshes the
            // player-name extra on an existing matching pending intent.
            val pending = PendingIntent.getBroadcast(
                ctx.applicationContext, 1002, intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )
            return RemoteAction(Icon.createWithResource(ctx, R.drawable.ic_pause), "Pause", "Pause", pending)
        } else {
            val intent = Intent("com.eltevio.android.PIP_PLAY")
                .setComponent(ComponentName(ctx, PipBroadcastReceiver::class.java))
                .putExtra("extra_player_key", player.name)
            val pending = PendingIntent.getBroadcast(
                ctx.applicationContext, 1001, intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )
            return RemoteAction(Icon.createWithResource(ctx, R.drawable.ic_play), "Play", "Play", pending)
        }
    }

    fun createRetryAction(player: MediaType2): RemoteAction {
        val ctx = host
        val intent = Intent("com.eltevio.android.PIP_RETRY")
            .setComponent(ComponentName(ctx, PipBroadcastReceiver::class.java))
            .putExtra("extra_player_key", player.name)
        val pending = PendingIntent.getBroadcast(
            ctx.applicationContext, 1003, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        return RemoteAction(Icon.createWithResource(ctx, R.drawable.ic_retry), "Retry", "Retry", pending)
    }

    fun enterPip(playing: Boolean, player: MediaType2, hasError: Boolean): Boolean {
        // An error always takes priority, so with hasError true the playing flag is ignored.
        val action = if (hasError) createRetryAction(player) else createPlayPauseAction(player, playing)
        val params = PictureInPictureParams.Builder()
            .setAspectRatio(ASPECT_RATIO)
            .setActions(listOf(action))
            .build()
        // Returns the platform's result, which is false if the activity could not enter
        // picture-in-picture.
        return host.enterPictureInPictureMode(params)
    }

    fun registerReceivers() {
        if (registered) return
        val screenFilter = IntentFilter(Intent.ACTION_SCREEN_OFF)
        val actionFilter = IntentFilter().apply {
            addAction("com.eltevio.android.PIP_PLAY")
            addAction("com.eltevio.android.PIP_PAUSE")
            addAction("com.eltevio.android.PIP_RETRY")
        }
        val exitFilter = IntentFilter("com.eltevio.android.PIP_EXIT")
        val ctx = host
        ContextCompat.registerReceiver(ctx, screenReceiver, screenFilter, 4)
        ContextCompat.registerReceiver(ctx, actionReceiver, actionFilter, 4)
        ContextCompat.registerReceiver(ctx, exitReceiver, exitFilter, 4)
        registered = true
    }

    fun unregisterReceivers() {
        if (!registered) return
        val ctx = host
        // Unregistration is attempted for every receiver. The IllegalArgumentException thrown for
        // a receiver that isn't registered is swallowed, so one failure does not stop the rest.
        for (r in listOf(actionReceiver, exitReceiver, screenReceiver)) {
            try { ctx.unregisterReceiver(r) } catch (_: IllegalArgumentException) {}
        }
        registered = false
    }

    fun updatePipActions(playing: Boolean, player: MediaType2, hasError: Boolean) {
        val ctx = host
        // Outside picture-in-picture nothing is updated, so callers may call this on every
        // playback change.
        if (!ctx.isInPictureInPictureMode) return
        val action = if (hasError) createRetryAction(player) else createPlayPauseAction(player, playing)
        // These params set only the actions and leave the 16:9 aspect ratio from enterPip out.
        ctx.setPictureInPictureParams(
            PictureInPictureParams.Builder().setActions(listOf(action)).build(),
        )
    }

    companion object {
        private val ASPECT_RATIO = Rational(16, 9)
    }
}
