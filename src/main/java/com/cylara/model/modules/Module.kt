package com.cylara.model.modules

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.databind.annotation.NoClass

/**
 * Base class for the various module layouts that can be presented by the web service.
 * This uses a fairly blunt tool to deserialize the JSON layouts into the correct subclass
 * based on the `type` field.
 */
@JsonSubTypes(
        JsonSubTypes.Type(HeroModule::class, name = "Hero"),
        JsonSubTypes.Type(HeroSectionModule::class, name = "HeroSection"),
        JsonSubTypes.Type(VideosModule::class, name = "Videos"),
        JsonSubTypes.Type(PromoModule::class, name = "Promo"),
        JsonSubTypes.Type(SectionModule::class, name = "Section"),
        JsonSubTypes.Type(LocalSectionModule::class, name = "LocalSection"),
        JsonSubTypes.Type(ChannelsModule::class, name = "Channels"),
        JsonSubTypes.Type(Marquee::class, name = "Marquee"),
        JsonSubTypes.Type(WebModule::class, name = "Web"),
        JsonSubTypes.Type(BannerModule::class, name = "Banner"),
        JsonSubTypes.Type(ShortcutsModule::class, name = "Shortcuts"),
        JsonSubTypes.Type(LocalNewsModule::class, name = "Local"),
        JsonSubTypes.Type(SnackMenuModule::class, name = "SnackMenu"),
        JsonSubTypes.Type(LiveVideoModule::class, name = "LiveVideoEmbed"),
)
/**
 * The "type" property picks the subclass from the names above, e.g. "Local" gives LocalNewsModule.
 * NoClass means the base type has no fallback, so a new layout needs an entry in JsonSubTypes.
 * Subclasses declare themselves as defaultImpl so they can be read directly.
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "type",
        // NoClass can be used as a default type to indicate that, in absence of type information
        // (whether explicit via property or implicit for structured types), no default type should
        // be used. It can be used for example for polymorphic base types that do not have any concept
        // of default behavior, and must always have type information.
        defaultImpl = NoClass::class
)
abstract class Module
