/*
 * Serializable navigation key holding an optional top-level key, null by default, under a fixed
 * serial name.
 */
package app.navigation4

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import androidx.navigation3.runtime.NavKey

@Serializable
@SerialName("com.eltevio.android.navigation.MsNowShows")
data class MsNowShows(
    val topLevelNavKey: NavKey? = null,
) : NavKey
