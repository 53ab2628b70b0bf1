/*
 * Starts a Play in-app update when it enters composition, and again whenever appUpdateInfo or
 * updateType changes, then turns the outcome into one of three callbacks. Results come by two
 * paths. The activity-result launcher reports an update flow that is declined or cancelled. For
 * flexible updates only, an install-state listener reports download completion or failure while
 * the composable stays in composition.
 */
package app.update

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus

/**
 * Runs Play's in-app update for [appUpdateInfo]: updateType 1 (IMMEDIATE) is the forced update, 0 (FLEXIBLE) downloads
 * in the background. A flexible download reports DOWNLOADED / FAILED through the callbacks; a cancelled forced update
 * calls onForceUpdateCanceled, a cancelled flexible one onSoftUpdateInstallFailed.
 */
@Composable
fun InAppUpdate(
    appUpdateInfo: AppUpdateInfo,
    updateType: Int,
    onSoftUpdateDownloadComplete: () -> Unit,
    onSoftUpdateInstallFailed: () -> Unit,
    onForceUpdateCanceled: () -> Unit,
) {
    val context = LocalContext.current
    // Keyed on context, so the manager survives recomposition and is rebuilt only when the context
    // changes.
    val appUpdateManager = remember(context) { AppUpdateManagerFactory.create(context) }
    // The listener and launcher outlive recompositions; reading the callbacks through updated
    // state lets them call the newest lambdas without restarting the effects.
    val onDownloaded by rememberUpdatedState(onSoftUpdateDownloadComplete)
    val onFailed by rememberUpdatedState(onSoftUpdateInstallFailed)
    val onCanceled by rememberUpdatedState(onForceUpdateCanceled)
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            // Any result other than RESULT_OK counts. For example, backing out of an immediate
            // update gives RESULT_CANCELED and calls onCanceled.
            if (updateType == AppUpdateType.IMMEDIATE) onCanceled() else onFailed()
        }
    }
    DisposableEffect(appUpdateManager, updateType) {
        val listener = InstallStateUpdatedListener { state ->
            when (state.installStatus()) {
                InstallStatus.DOWNLOADED -> onDownloaded()
                InstallStatus.FAILED -> onFailed()
                else -> Unit
            }
        }
        // Only flexible updates install in the background, so only they need install-state events;
        // leaving composition or changing updateType unregisters the listener.
        if (updateType == AppUpdateType.FLEXIBLE) appUpdateManager.registerListener(listener)
        onDispose { appUpdateManager.unregisterListener(listener) }
    }
    LaunchedEffect(appUpdateInfo, updateType) {
        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, launcher, AppUpdateOptions.defaultOptions(updateType))
    }
}
