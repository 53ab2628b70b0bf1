package app.inappupdate

import app.appinfo.AppInfoRepository
import app.flags.RemoteConfigManager
import app.flow3.PreferenceStore
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import config.remote.ConfigLoader
import kotlinx.coroutines.tasks.await

/**
 * The Play Store update check that starts the app (XmlBinder's remote-config, app-update,
 * app-info and preference-store role, ServiceProvider case 18): the "playstore_update" entry of the
 * remote config says after how many days an available update is offered (0) or forced (1), and
 * below which version code it is always forced.
 */
class PlaystoreUpdateChecker(
    private val remoteConfigManager: RemoteConfigManager,
    private val appUpdateManager: AppUpdateManager,
    private val appInfoRepository: AppInfoRepository,
    private val preferenceStore: PreferenceStore,
) {

    /** The update info with 1 (forced), 0 (offered) or -1 (nothing to do); a failure without remote data or Play Store. */
    suspend fun checkUpdateVersion(): Result<Pair<AppUpdateInfo, Int>> {
        val config = ConfigLoader.parseConfig(remoteConfigManager.appConfigRepository.remoteConfig.getString("playstore_update"))
            ?: return Result.failure(Throwable("no playstore data"))
        val lastChecked = preferenceStore.getInt(LAST_CHECKED) ?: -1
        val info = try {
            appUpdateManager.appUpdateInfo.await()
        } catch (e: Exception) {
            return Result.failure(e)
        }
        // A downloaded flexible update is installed now; nothing else is asked of the user.
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            appUpdateManager.completeUpdate()
            return Result.success(info to -1)
        }
        // Only an available (or already started) update is checked against the thresholds.
        val availability = info.updateAvailability()
        if (availability != UpdateAvailability.UPDATE_AVAILABLE &&
            availability != UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
        ) {
            return Result.success(info to -1)
        }
        // A missing day count becomes -1. An installed version below minVersion forces the update
        // whatever the day count; otherwise the hard threshold is checked before the soft one.
        val days = info.clientVersionStalenessDays() ?: -1
        val code = if (appInfoRepository.getAppInfo().versionCode >= config.minVersion) {
            if (config.daysBeforeHardUpdate?.let { days >= it } == true) 1
            else if (config.daysBeforeSoftUpdate?.let { days >= it } == true) 0
            else -1
        } else 1
        // The offered version is remembered, so a soft update is offered once per version.
        val available = info.availableVersionCode()
        if (available > 0 && code != -1) preferenceStore.setInt(LAST_CHECKED, available)
        return if ((code != 0 || lastChecked != available) && code != -1) Result.success(info to code) else Result.success(info to -1)
    }

    private companion object {
        const val LAST_CHECKED = "LAST_PLAYSTORE_VERSION_CHECKED"
    }
}
