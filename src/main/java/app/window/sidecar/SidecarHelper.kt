package app.window.sidecar

import android.content.Context
import android.text.TextUtils
import androidx.window.core.Version
import androidx.window.sidecar.SidecarInterface
import androidx.window.sidecar.SidecarProvider

/**
 * Helper to obtain the Sidecar implementation and its reported API version.
 */
object SidecarHelper {

    /**
     * Obtain the Sidecar implementation for the application context of [context].
     *
     * @return `null` if no implementation is provided.
     */
    @JvmStatic
    fun obtainSidecar(context: Context): SidecarInterface? {
        // The application context is passed so the implementation is not tied to a shorter-lived
        // context.
        return SidecarProvider.getSidecarImpl(context.applicationContext)
    }

    /** Fetches and converts the version API exposed by Sidecar to a [Version], or `null` if it is unavailable. */
    @JvmStatic
    fun parseApiVersion(): Version? {
        return try {
            val sidecarLibVersion = SidecarProvider.getApiVersion()
            // A null or empty version string yields null instead of being parsed.
            if (!TextUtils.isEmpty(sidecarLibVersion)) Version.parse(
                sidecarLibVersion
            )
            else
                null
        } catch (e: NoClassDefFoundError) {
            // A missing sidecar class is treated as no version.
            null
        } catch (e: UnsupportedOperationException) {
            // An unsupported version call is also treated as no version.
            null
        }
    }
}
