/*
 * Models an authorization result: granted, or refused with a message.
 */
package com.talrebex.vlauthentication

sealed class AdobeAuthZDecision {
    data object Authorized : AdobeAuthZDecision()
    data class UnAuthorized(val errorMessage: String) : AdobeAuthZDecision()
}
