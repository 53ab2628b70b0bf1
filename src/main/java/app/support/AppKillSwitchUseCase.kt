package app.support

import app.flags.RemoteConfigManager
import app.flow3.PreferenceStore
import app.model.AppKillSwitch
import app.model.KillSwitchType
import app.serializers.AppKillSwitchDto
import kotlinx.serialization.json.Json
import logging.AppLogger

/**
 * The app's kill switch (Dispatcher's remote-config and preference-store role, ServiceProvider case
 * 18): the "app_kill_switch" entry of the remote config, shown again only every frequency + 1 checks.
 */
class AppKillSwitchUseCase(
    private val remoteConfigManager: RemoteConfigManager,
    private val preferenceStore: PreferenceStore,
) {

    /** Returns the kill switch while it is still to be shown, counting how often it was seen. */
    suspend fun checkKillSwitch(): AppKillSwitch? {
        // Any lookup or decoding failure, a blank value or an unknown type yields null, so a
        // malformed switch is treated as absent.
        val killSwitch = runCatching {
            val json = remoteConfigManager.appConfigRepository.remoteConfig.getString("app_kill_switch")
            if (json.isBlank()) {
                null
            } else {
                val dto = Json.decodeFromString(AppKillSwitchDto.serializer(), json)
                val type = KillSwitchType.entries.firstOrNull { it.value == dto.type }
                type?.let { AppKillSwitch(it, dto.title, dto.message, dto.frequency ?: 0) }
            }
        }.getOrNull() ?: return null
        // A non-positive frequency means the switch is returned on every call and no counter is kept.
        if (killSwitch.frequency <= 0) {
            return killSwitch
        }
        // The counter is keyed by the switch's content, so a changed switch starts counting afresh.
        val key = killSwitch.key
        val counter = preferenceStore.getInt(key)
        AppLogger.debug("AppKillSwitchUseCase: key=$key, counter=$counter")
        if (counter == null) {
            preferenceStore.setInt(key, 0)
            return killSwitch
        }
        // With frequency 3, the first call stores 0 and shows; the next three store 1, 2 and 3 and
        // return null; the fifth gets 4 > 3, resets to 0 and shows again.
        val next = counter + 1
        if (next > killSwitch.frequency) {
            preferenceStore.setInt(key, 0)
            return killSwitch
        }
        preferenceStore.setInt(key, next)
        return null
    }
}
