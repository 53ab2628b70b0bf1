/*
 * Asks VLAuthentication for the activation code and writes every value its callback passes into
 * the given Compose state, so readers recompose.
 */
package com.talrebex.vlauthentication.presentation.screens

import androidx.compose.runtime.MutableState
import com.talrebex.vlauthentication.VLAuthentication

suspend fun collectActivationCode(activationCode: MutableState<String>) {
    VLAuthentication.getActivationCode { onActivationCodeReceived(activationCode, it) }
}

fun onActivationCodeReceived(activationCode: MutableState<String>, value: String) {
    activationCode.value = value
}
