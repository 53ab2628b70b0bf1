/*
 * Holds a reply made of protocol, numeric code, message and url, all nullable.
 */
package com.talrebex.vlauthentication.domain.model.tv

data class DeleteUserData(
    val protocol: String?,
    val code: Int?,
    val message: String?,
    val url: String?
)
