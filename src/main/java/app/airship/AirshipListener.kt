package app.airship

import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import app.compat.ProxyAdapter
import app.data.AirshipOption
import app.data.ReadyListener
import com.urbanairship.UAirship
import deeplink.DeepLinkHandler
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.ManagerListener
import logging.AppLogger

/**
 * Listen to airship notifications.
 * @property manager The airship manager
 */
class AirshipListener(private val manager: AirshipManager) : ReadyListener {

    /**
     * When the airship is ready.
     */
    override fun onAirshipReady(airship: UAirship) {
        // A null channel id is logged as an empty string rather than skipped.
        AppLogger.writer.log(airship.channel.id ?: "")

        // Save the channel id
        CoroutineScope(Dispatchers.IO).launch { manager.storage.setString("AIRSHIP_ID", airship.channel.id ?: "") }

        airship.o.s(AirshipOption.DEFAULT)
        airship.g.t.add(ManagerListener(manager, 1))

        airship.g.r = ProxyAdapter(manager, 3)

        airship.a = AirshipListener(manager)
    }

    /**
     * Open a deeplink
     */
    fun openDeepLink(deeplink: String) {
        // A random request code keeps each PendingIntent distinct, so one created for an earlier
        // deeplink is not reused with its old intent.
        val pIntent = PendingIntent.getActivity(
            manager.context,
            UUID.randomUUID().toString().hashCode(),
            Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                putExtra("IS_DEEPLINK_FROM_NOTIFICATION", true)
            },
            PendingIntent.FLAG_IMMUTABLE,
        )
        pIntent.send()
        // When no deeplink target is set, only the intent above is sent.
        manager.deeplinkTarget?.let {
            // The target must be a DeepLinkHandler, or this cast throws.
            val handler = it.target as DeepLinkHandler
            handler.scope.launch { handler.navigate(deeplink) }
        }
    }
}
