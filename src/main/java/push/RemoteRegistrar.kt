/*
 * Handles push registration at Airship start-up, posts JSON bodies over HTTP and builds codec
 * strings. When push is enabled and a provider is set, onAirshipReady compares url with the stored
 * registration token for an FCM provider. On a mismatch it clears the stored token and delivery
 * type, and in every case it then queues a push-registration update job for PushManager.
 * postPayload sends one request to url and wraps the outcome in a Result. fromCodecConfig returns
 * an instance whose url holds the built string, so b and postPayload then see that string.
 */
package push

import a3.d_2
import a3.e_2
import androidx.compose.material.a_2
import app.data.AirshipComponent
import app.data.Logger2
import app.task.JobInfo
import com.urbanairship.UAirship
import com.urbanairship.push.fcm.FcmPushProvider
import d1.s_2
import java.net.HttpURLConnection
import java.net.URL

public class RemoteRegistrar(public var url: String?, flag: Boolean) : AirshipComponent, e_2 {

    override fun onAirshipReady(airship: UAirship) {
        val restoredState = airship.g
        val configList = arrayOf(Logger2.PUSH)
        // Nothing happens, not even the job, when push is disabled by the privacy manager or no
        // push provider is set.
        if (restoredState.privacyManager.isEnabled(*configList)) {
            val forcedPayload = restoredState.pushProvider
            if (forcedPayload != null) {
                // A stale FCM token is dropped so that registration fetches a new one
                if (forcedPayload.javaClass == FcmPushProvider::class.java) {
                    val watchRefresh = restoredState.preferenceDataStore
                    val validation = watchRefresh.getString("com.urbanairship.push.REGISTRATION_TOKEN_KEY", null)
                    val currentUrl = this.url
                    if (currentUrl != null) {
                        // A null url leaves the token alone. Otherwise any difference, including
                        // no stored token at all, clears it and calls onTokenReset.
                        if (currentUrl != validation) {
                            watchRefresh.remove("com.urbanairship.push.REGISTRATION_TOKEN_KEY")
                            watchRefresh.remove("com.urbanairship.push.PUSH_DELIVERY_TYPE")
                            restoredState.onTokenReset()
                        }
                    }
                }
                // The update job is dispatched whether or not the token was reset, and it is
                // addressed to PushManager by its class name.
                val builder = JobInfo.newBuilder()
                builder.action = "ACTION_UPDATE_PUSH_REGISTRATION"
                builder.airshipComponent = PushManager::class.java.name
                builder.conflictStrategy = 0
                val issueInfo = builder.build()
                restoredState.jobDispatcher.dispatch(issueInfo)
            }
        }
    }

    public constructor() : this(null, false)

    override fun b(): String? {
        return url
    }

    /**
     * Posts [clientData] as JSON to [url].
     */
    public fun postPayload(clientData: String): Result<Unit> {
        // connection is declared outside the try so the finally block can disconnect it on success
        // and on failure. It stays null if creating or opening the URL throws.
        var connection: HttpURLConnection? = null
        try {
            val connection2 = URL(this.url).openConnection() as HttpURLConnection
            connection = connection2
            connection2.doOutput = true
            connection2.setRequestProperty("Content-Type", "application/json")
            val output = connection2.outputStream
            val byteArray = clientData.toByteArray(Charsets.UTF_8)
            output.write(byteArray)
            output.close()
            // Reading the input stream makes the request complete. For an HTTP error status it
            // throws, and the catch turns that into a failure.
            connection2.inputStream
            return Result.success(Unit)
        } catch (jsonError: Exception) {
            // Any exception, such as one from a null or malformed url or an I/O error, becomes
            // Result.failure instead of propagating.
            return Result.failure(jsonError)
        } finally {
            if (connection != null) {
                connection.disconnect()
            }
        }
    }

    override fun m(sender: d_2) {
    }

    public companion object {
        /**
         * Builds a codec string from the profile and level bytes in [config],
         * or returns null for an unsupported profile.
         */
        @JvmStatic
        public fun fromCodecConfig(config: s_2): RemoteRegistrar? {
            config.K(2)
            val k = config.x()
            // pkg takes the upper seven bits of the first value read by x. info joins that value's
            // lowest bit, as bit 5, with the top five bits of the next value. For example, values
            // 17 and 40 give pkg 8 and info 32 or 5 = 37.
            val pkg = k shr 1
            val info = (k and 1) shl 5 or ((config.x() shr 3) and 31)
            // Only pkg 4, 5, 7, 8, 9 and 10 map to a prefix; any other value makes the whole call
            // return null.
            val l =
                when (pkg) {
                    4, 5, 7, 8 -> "dvhe"
                    9 -> "dvav"
                    10 -> "dav1"
                    else -> return null
                }
            // Both numbers get a leading zero when below 10, so the example gives the suffix
            // .08.37 after whatever a_2.u builds from the prefix.
            val endslash = if (pkg < 10) ".0" else "."
            val x = if (info < 10) ".0" else "."
            return RemoteRegistrar(a_2.u(l).append(endslash).append(pkg).append(x).append(info).toString(), false)
        }
    }
}
