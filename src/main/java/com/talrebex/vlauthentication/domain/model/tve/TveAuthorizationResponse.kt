/*
 * Response model whose Decision list is read from the JSON "decisions" field.
 */
package com.talrebex.vlauthentication.domain.model.tve

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TveAuthorizationResponse(@SerializedName("decisions")
val decisions:List<Decision>) {
}
