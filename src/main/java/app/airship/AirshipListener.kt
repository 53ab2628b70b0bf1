package app.airship

import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import com.urbanairship.PrivacyManager
import com.urbanairship.UAirship
import com.urbanairship.actions.DeepLinkListener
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
class AirshipListener(private val manager: AirshipManager) : UAirship.OnReadyCallback, DeepLinkListener {

    /**
     * When the airship is ready.
     */
    override fun onAirshipReady(airship: UAirship) {
        // A null channel id is logged as an empty string rather than skipped.
        AppLogger.log(airship.channel.id ?: "")

        // Save the channel id
        CoroutineScope(Dispatchers.IO).launch { manager.storage.setString("AIRSHIP_ID", airship.channel.id ?: "") }

        airship.privacyManager.enable(PrivacyManager.Feature.ALL)
        airship.pushManager.addPushListener(ManagerListener(manager))

        airship.pushManager.notificationListener = ManagerListener(manager)

        airship.deepLinkListener = AirshipListener(manager)
    }

    /** A push's deep link: opened here. */
    override fun onDeepLink(deepLink: String): Boolean {
        openDeepLink(deepLink)
        return true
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
        // When no deep-link listener is set, only the intent above is sent.
        manager.deepLinkListener?.invoke(deeplink)
    }
}
