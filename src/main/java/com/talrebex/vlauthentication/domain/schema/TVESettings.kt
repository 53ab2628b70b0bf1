/*
 * Holds TVE settings: provider, software statements, resource and requestor ids, URL scheme,
 * version and providers, all nullable.
 */
package com.talrebex.vlauthentication.domain.schema

data class TVESettings(
    val tveProvider: String?,
    val softwareStatement: String?,
    val softwareStatementV2: String?,
    val resourceID: String?,
    val requestorID: String?,
    val resourceIds: List<String>?,
    val urlScheme: String?,
    val version: String?,
    val providers: List<TVEProvider>?
)
