/*
 * Live video embed layout entry carrying an identifier and a single live video item, both
 * nullable.
 */
package com.cylara.model.modules

import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.cylara.model.structures.LiveVideo

@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        defaultImpl = LiveVideoModule::class
)
open class LiveVideoModule : Module() {
    val id: String? = null
    val item: LiveVideo? = null
}
