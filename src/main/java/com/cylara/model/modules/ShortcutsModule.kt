package com.cylara.model.modules

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.cylara.injection.AppModule

@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        defaultImpl = ShortcutsModule::class
)
open class ShortcutsModule : Module() {
    /**
     * Wire values are the JsonProperty strings; UNDEFINED is kept when subType is absent.
     */
    enum class SubType {
        @JsonProperty("small") SMALL,
        @JsonProperty("textonly") TEXT_ONLY,
        @JsonProperty("large") LARGE,
        @JsonEnumDefaultValue UNDEFINED
    }

    val branding: String? = null
    val header: String? = null
    val items: List<ShortcutItem>? = null
    val subType: SubType = SubType.UNDEFINED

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
