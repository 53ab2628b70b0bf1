/*
 * Turns a JSON string into PlaystoreUpdateData. parseConfig returns null for null or empty input
 * and for any decoding failure, since runCatching turns the exception into null.
 */
package config.remote

import app.model.PlaystoreUpdateData
import app.serializers.PlaystoreUpdateDto
import kotlinx.serialization.json.Json
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class ConfigLoader(
  val remoteConfig: FirebaseRemoteConfig
) {

  companion object {

    fun parseConfig(json: String?): PlaystoreUpdateData? = runCatching {
      if(json.isNullOrEmpty()) {
        return null
      }
      val dto = Json.decodeFromString(PlaystoreUpdateDto.serializer(), json)
      // Copies the two day counts and the minimum version from the decoded object.
      PlaystoreUpdateData(dto.daysBeforeSoftUpdate, dto.daysBeforeHardUpdate, dto.minVersion)
    }.getOrNull()
  }
}
