package com.cylara.model.modules

import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.cylara.injection.AppModule

/**
 * Naming itself as defaultImpl lets this class be read without a type id.
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        defaultImpl = SnackMenuModule::class
)
open class SnackMenuModule : Module() {
    val branding: String? = null
    val header: String? = null
    val items: List<SnackItem>? = null
    val type: String? = null

    /**
     * Helper method that looks up the branding data structure based on the branding tag.
     * This is a convenience so the caller doesn't have to jump through hoops.
     */
    val brandingData
        get() = branding?.let {
            // Recomputed on each access; null when branding is absent.
            AppModule.modelStore.brandingConfig.getBrandingByTag(it)
        }
}
