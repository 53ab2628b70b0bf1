/*
 * Exposes the Google and Apple sign-in composables through one class, passing each callback
 * straight to the service implementation. The Apple helper forwards its two optional strings
 * unchanged and in the same order.
 */
package com.talrebex.vlauthentication.presentation.authUtils

import androidx.compose.runtime.Composable
import com.talrebex.vlauthentication.presentation.callback.AppleLoginCallback
import com.talrebex.vlauthentication.presentation.callback.GoogleLoginCallback
import com.talrebex.vlauthentication.presentation.services.apple.AppleLoginComposeDialog
import com.talrebex.vlauthentication.presentation.services.google.googleLogin

class AuthenticationSDK {

    @Composable
    fun GoogleLoginHelper(googleLoginCallback: GoogleLoginCallback) = googleLogin(googleLoginCallback)

    @Composable
    fun AppleLoginHelper(value1:String ?= null,value2:String ?= null,callback:AppleLoginCallback){
        return AppleLoginComposeDialog(value1,value2,callback);
    }

}
