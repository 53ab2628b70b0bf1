/*
 * Plain mutable holder for an HBA flag and a household ID, both null by default.
 */
package com.vl.talrebex.playersdk.module.data.api

data class AdobePassParams(
    var isHbaEnabled: Boolean? = null,
    var householdID: String? = null,
)
