/*
 * Mutable user record with nullable id, name, email and phone, plus two flags that default to
 * false.
 */
package com.talrebex.vlauthentication.domain.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class AuthUser(
    var userId: String?,
    var userName: String?,
    var userEmail: String?,
    var userPhone: String?,
    var isExistingUser: Boolean = false,
    var vppaCompilance: Boolean = false
)
