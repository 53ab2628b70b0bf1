/*
 * Sorts an incoming FCM RemoteMessage into one of four push sources so the messaging service can
 * send it to the matching handler. The CleverTap check is left to ClevertapNotificationHelper,
 * while the other checks read the message's data map.
 */
package com.talrebex.vlanalytics.notification

import com.google.firebase.messaging.RemoteMessage
import com.talrebex.vlanalytics.services.clevertap.ClevertapNotificationHelper

class NotificationHelper {
    companion object {
        private fun isCleverTapMessage(message: RemoteMessage): Boolean {
            return ClevertapNotificationHelper.isCleverTapMessage(message)
        }

        fun getNotificationType(remoteMessage: RemoteMessage): NotificationType {
            // Branches are tested in order and the first match wins, so a CleverTap message that
            // also carries af_push_link stays CLEVER_TAP; _ab must equal the exact string "true",
            // otherwise the message falls through to OTHER.
            when {
                isCleverTapMessage(remoteMessage) -> {
                    return NotificationType.CLEVER_TAP
                }
                remoteMessage.data.containsKey("af_push_link") -> {
                    return NotificationType.APPS_FLYER
                }
                remoteMessage.data["_ab"] == "true" -> {
                    return NotificationType.BRAZE
                }
                else -> {
                    return NotificationType.OTHER
                }
            }
        }
    }

    enum class NotificationType {
        BRAZE, APPS_FLYER, CLEVER_TAP, OTHER
    }
}
