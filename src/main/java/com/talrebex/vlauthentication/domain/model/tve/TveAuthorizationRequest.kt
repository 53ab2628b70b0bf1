/*
 * Request body that carries the resource identifiers to authorize, which are written under the
 * JSON key "resources".
 */
package com.talrebex.vlauthentication.domain.model.tve

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class TveAuthorizationRequest(@SerializedName("resources")
 val resources:List<String>)
