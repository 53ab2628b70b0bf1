/*
 * Banner layout entry with a header, labels, a breaking flag and one content item; each field
 * stays null when its key is absent.
 */
package com.cylara.model.modules

import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.cylara.model.structures.ContentItem

@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    defaultImpl = BannerModule::class
)
class BannerModule : Module() {
    val breaking: Boolean? = null
    val header: String? = null
    val id: String? = null
    val item: ContentItem? = null
    val label: String? = null
    val subHeader: String? = null
}
