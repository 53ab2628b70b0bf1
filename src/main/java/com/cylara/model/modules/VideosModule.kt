package com.cylara.model.modules

import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.cylara.injection.AppModule
import com.cylara.model.structures.ImageURL
import com.cylara.model.structures.Video

/**
 * Naming itself as defaultImpl lets this class be read without a type id.
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        defaultImpl = VideosModule::class
)
class VideosModule : Module() {
    val branding: String? = null
    val header: String? = null
    val id: String? = null
    val imageURL: ImageURL? = null
    val tease: String? = null
    val videos: List<Video>? = null

    /**
     * Helper method that looks up the branding data structure based on the branding tag.
     * This is a convenience so the caller doesn't have to jump through hoops.
     */
    val brandingData
        get() = branding?.let {
            // Recomputed from the global store on each access; null when branding is absent.
            AppModule.modelStore.brandingConfig.getBrandingByTag(it)
        }
}
