/*
 * Plain site-and-key holder, not a data class, so equality compares identity.
 */
package com.talrebex.vlauthentication.domain.model.tv

class MobileAuthDisconnectRequest(
    val site: String,
    val key: String
)
