/*
 * Groups an API host, an authorization value and an API key into one immutable parameter object.
 */
package com.talrebex.vlauthentication.domain.model

data class DeleteAccountParams(
    val apiHost: String,
    val authorization: String,
    val xAPIKey: String
)
