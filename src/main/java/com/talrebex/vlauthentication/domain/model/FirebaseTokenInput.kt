/*
 * Bundles a url string with a Gson JsonObject payload in one value.
 */
package com.talrebex.vlauthentication.domain.model

import androidx.annotation.Keep
import com.google.gson.JsonObject

@Keep
data class FirebaseTokenInput(
    var url: String,
    var data: JsonObject
)
