/*
 * kotlinx.serialization model grouping a vendor, its JavaScript resources and a parameters string.
 */
package com.vl.talrebex.playersdk.module.data.api

import kotlinx.serialization.Serializable

@Serializable
data class AdVerification(
    val vendor: String?,
    val javaScriptResource: List<JavaScriptResource>?,
    val verificationParameters: String?
)
