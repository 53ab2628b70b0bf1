/*
 * Local news layout entry with only an identifier and a type string.
 */
package com.cylara.model.modules

import com.fasterxml.jackson.annotation.JsonTypeInfo

@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    defaultImpl = LocalNewsModule::class
)
open class LocalNewsModule : Module() {
    val id: String? = null
    val type: String? = null
}
