/*
 * Builds an AppLink from JSON, trying the "app_links" remote-config string first and then
 * readAppLinksJson on the context, and returns null when both fail.
 */
package app.links

import app.data.AppDataMapper
import app.model.AppLink
import app.serialization.AppLinkContext
import app.serialization.AppLinkDto
import kotlinx.serialization.json.Json

class AppLinksLoader(private val service: AppLinkContext) {

    fun loadAppLinks(): AppLink? {
        // runCatching also catches the !! failure when settings is null, so that case moves on to
        // the fallback.
        val appLinkDto = runCatching {
            val cachedAppLinksJson = service.settings!!.remoteConfig.getString("app_links")
            AppDataMapper.toAppLink(Json.decodeFromString(AppLinkDto.serializer(), cachedAppLinksJson))
        }.getOrNull()
        // Falls back to the context's copy when the stored JSON is missing or can't be parsed.
        return appLinkDto ?: runCatching {
            val parsedAppLinksJson = readAppLinksJson(service.context).orEmpty()
            AppDataMapper.toAppLink(Json.decodeFromString(AppLinkDto.serializer(), parsedAppLinksJson))
        }.getOrNull()
    }
}
