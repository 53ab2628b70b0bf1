/*
 * Describes one script resource by framework, browser-optional flag and URI, all nullable.
 */
package com.talrebex.vlanalytics.common

import kotlinx.serialization.Serializable as Serializable2

@Serializable2
data class JavaScriptResource(
        val apiFramework: String?,
        val browserOptional: String?,
        val uri: String?
)
