package app.state2

import androidx.compose.runtime.MutableState
import compose3.l_2
import i.i_2
import p9.a_2
import p9.e_2

/**
 * Starts the in-app update flow for [updateType] once, if [appUpdateInfo] holds an
 * intent for that type, then sets [resultState] to true.
 */
fun StartUpdateFlow(
    updateManager: e_2,
    appUpdateInfo: a_2?,
    launcher: l_2?,
    updateType: Int,
    resultState: MutableState<Boolean>,
) {
    // Update options check; both required properties are always set here.
    val setProperties = (1 or 2).toByte()
    // Bit 1 stands for appUpdateType and bit 2 for allowAssetPackDeletion, so 3 means both are
    // present.
    if (setProperties.toInt() != 3) {
        val missing = StringBuilder()
        if ((1 and setProperties.toInt()) == 0) {
            missing.append(" appUpdateType")
        }
        if ((setProperties.toInt() and 2) == 0) {
            missing.append(" allowAssetPackDeletion")
        }
        throw IllegalStateException("Missing required properties:" + missing.toString())
    }

    // A null info or launcher skips the launch, but resultState still becomes true.
    if (appUpdateInfo != null && launcher != null) {
        val pendingIntent = when (updateType) {
            0 -> appUpdateInfo.f
            1 -> appUpdateInfo.e
            else -> null
        }
        if (pendingIntent != null && !appUpdateInfo.g) {
            // The flag is set before launching, so later calls with the same info do not start the
            // flow again.
            appUpdateInfo.g = true
            val intentSender = when (updateType) {
                0 -> appUpdateInfo.f
                1 -> appUpdateInfo.e
                else -> null
            }!!.intentSender
            launcher.a(
                i_2(intentSender, null, 0, 0),
            )
        }
    }

    resultState.value = true
}
