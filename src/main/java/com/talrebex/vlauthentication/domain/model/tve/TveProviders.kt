/*
 * Holds one TV provider entry decoded from JSON; absent keys take the defaults (null, zero or
 * empty), and the key "Identifier" fills identifier.
 */
package com.talrebex.vlauthentication.domain.model.tve

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TveProviders(
    var title: String? = null,
    var field_mvpd_display_name: String? = null,
    var field_mvpd_id: String? = null,
    var field_mvpd_logo_dark: String? = null,
    var field_mvpd_logo_light: String? = null,
    var logoUrl: String? = null,
    var featured: Int = 0,
    var fwIdentifier: String? = "",
    @SerialName("Identifier")
    var identifier: String? = ""
)
