/*
 * Plain link-code result; each of its four text fields may be null.
 */
package com.talrebex.vlauthentication.domain.model.tv

data class GetLinkCode(
    val status: String?,
    val activationCode: String?,
    val errorMessage: String?,
    val code: String?
)
