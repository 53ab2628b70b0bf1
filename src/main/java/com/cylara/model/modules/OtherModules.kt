package com.cylara.model.modules

import com.cylara.model.structures.ContentItem
import com.fasterxml.jackson.annotation.JsonTypeInfo

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, defaultImpl = HeroSectionModule::class)
class HeroSectionModule : SectionModule()

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, defaultImpl = LocalSectionModule::class)
class LocalSectionModule : SectionModule()

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, defaultImpl = ChannelsModule::class)
class ChannelsModule : Module() {
    val header: String? = null
    val items: List<ScheduleItem>? = null
}

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, defaultImpl = Marquee::class)
class Marquee : Module() {
    val id: String? = null
    val items: List<MarqueeItem>? = null
}

/**
 * An embedded web page, with related items under it.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, defaultImpl = WebModule::class)
class WebModule : Module() {
    val url: String? = null
    val items: List<ContentItem?>? = null
}

/**
 * A card of the discover page: the section it opens and the items it shows.
 */
class DiscoverModule {
    val id: String? = null
    val header: String? = null
    val items: List<ContentItem?>? = null
}
