/*
 * Passes incoming Firebase Cloud Messaging messages to the optional Braze helper's
 * handleBrazeRemoteMessage, which it finds by name through reflection. The object declares its own
 * lookup of the helper class and instance, but the handler reads both from BrazeAnalytic's
 * companion and logs under BrazeAnalytic's tag. With no helper class or no matching member, the
 * message is only logged, and failures in the call are logged rather than rethrown.
 */
package com.talrebex.vlanalytics.services.braze

import android.content.Context
import android.util.Log
import com.google.firebase.messaging.RemoteMessage

object BrazeNotificationHelper {
    const val TAG = "BrazeNotificationHelper"

    // Helper class of the optional VLBraze extension, resolved lazily; null when the extension is absent
    val kBrazeHelperClass by lazy {
        try {
            Class.forName("com.talrebex.vlbraze.VLBrazeHelper").kotlin
        } catch (e: Exception) {
            Log.w(TAG, "VLBraze extension class not found.")
            null
        }
    }

    // Obtain the Kotlin 'object' singleton instance if it is a Kotlin object
    val brazeHelperObjectInstance = kBrazeHelperClass?.objectInstance

    fun handleBrazeRemoteMessage(context: Context, remoteMessage: RemoteMessage) {
        Log.d(BrazeAnalytic.TAG, "Braze handleBrazeRemoteMessage ${remoteMessage.data}")

        if (BrazeAnalytic.kBrazeHelperClass != null) {

            val f =
                BrazeAnalytic.kBrazeHelperClass?.members?.firstOrNull { it.name == "handleBrazeRemoteMessage" }
            if (f != null) {
                val funcName = "Function handleBrazeRemoteMessage "
                Log.d(BrazeAnalytic.TAG, "$funcName $f")

                try {
                    // The companion's object instance is passed as receiver, followed by the
                    // context and the message in that order.
                    f.call(
                        BrazeAnalytic.brazeHelperObjectInstance,
                        context,
                        remoteMessage
                    )

                } catch (e: Exception) {
                    Log.e(
                        BrazeAnalytic.TAG,
                        "Error in calling handleBrazeRemoteMessage via reflection: ${e.message}"
                    )
                }
            }

        }

    }
}
