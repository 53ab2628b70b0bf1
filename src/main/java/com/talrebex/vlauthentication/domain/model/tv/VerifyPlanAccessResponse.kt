/*
 * Serializable plan access check result with a single nullable status flag.
 */
package com.talrebex.vlauthentication.domain.model.tv

import kotlinx.serialization.Serializable

@Serializable
data class VerifyPlanAccessResponse(
    val status: Boolean?
)
