/*
 * Request body whose nullable token Gson writes under the key amazonToken.
 */
package com.talrebex.vlauthentication.domain.model.tv

import com.google.gson.annotations.SerializedName

data class AmazonLoginRequest(
    @SerializedName("amazonToken")
    val amazonToken : String?
)
