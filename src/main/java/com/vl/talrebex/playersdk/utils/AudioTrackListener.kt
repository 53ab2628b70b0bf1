/*
 * Declares two callbacks, one carrying a success message, one an error message.
 */
package com.vl.talrebex.playersdk.utils

interface AudioTrackListener {

    fun onSuccess(successMessage: String)
    fun onError(errorMessage: String)
}
