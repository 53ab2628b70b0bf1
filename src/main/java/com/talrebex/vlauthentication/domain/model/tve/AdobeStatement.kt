package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Model data class for the adobe software statement
 */
@Serializable
data class AdobeStatement(@SerializedName("software_statement") val statement: String)
