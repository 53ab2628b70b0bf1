package com.cylara.model.modules

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.cylara.injection.AppModule
import com.cylara.model.structures.ContentItem

@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        defaultImpl = PromoModule::class
)
class PromoModule : Module() {
    /**
     * Wire values are the JsonProperty strings; UNDEFINED covers an absent subType and, with the
     * default-enum feature on, unknown values.
     */
    enum class SubType {
        @JsonProperty("medium") MEDIUM,
        @JsonProperty("mediumNoImage") MEDIUM_NO_IMAGE,
        @JsonProperty("large") LARGE,
        @JsonEnumDefaultValue UNDEFINED
    }

    val branding: String? = null
    val header: String? = null
    val items: List<ContentItem>? = null
    val subType: SubType = SubType.UNDEFINED

    /**
     * Helper method that looks up the branding data structure based on the branding tag.
     * This is a convenience so the caller doesn't have to jump through hoops.
     */
    val brandingData
        get() = branding?.let {
            // No backing field: the global store is queried on every access, and a missing
            // branding tag gives null.
            AppModule.modelStore.brandingConfig.getBrandingByTag(it)
        }
}
