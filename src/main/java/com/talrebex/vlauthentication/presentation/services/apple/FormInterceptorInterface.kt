package com.talrebex.vlauthentication.presentation.services.apple

import android.net.Uri
import android.webkit.JavascriptInterface
import org.json.JSONObject

/**
 * Receives the form that Apple posts to the redirect page (response_mode=form_post), read by
 * [JS_TO_INJECT], and turns it into a [SignInWithAppleResult]. A state other than the one the
 * request was sent with is a failure.
 */
class FormInterceptorInterface(
    private val expectedState: String,
    private val callback: (SignInWithAppleResult) -> Unit
) {
    @JavascriptInterface
    fun processFormData(formData: String) {
        val values = Uri.parse("?$formData")
        val code = values.getQueryParameter("code")
        val idToken = values.getQueryParameter("id_token")
        when {
            values.getQueryParameter("error") == "user_cancelled_authorize" -> callback(SignInWithAppleResult.Cancel)
            values.getQueryParameter("state") != expectedState ->
                callback(SignInWithAppleResult.Failure(IllegalArgumentException("state does not match")))
            code == null || idToken == null ->
                callback(SignInWithAppleResult.Failure(IllegalArgumentException("no code or id_token in the form")))
            else -> callback(SignInWithAppleResult.Success(code, idToken, values.getQueryParameter("user")?.let(::parseUser)))
        }
    }

    private fun parseUser(json: String): SignInWithAppleResult.User = JSONObject(json).let {
        val name = it.optJSONObject("name")
        SignInWithAppleResult.User(name?.optString("firstName"), name?.optString("lastName"), it.optString("email"))
    }

    companion object {
        /** Hands the fields of the page's form to [processFormData] as a URL-encoded string. */
        const val JS_TO_INJECT = "(function() { var form = document.forms[0]; if (!form) return;" +
            " var data = []; for (var i = 0; i < form.elements.length; i++) { var e = form.elements[i];" +
            " if (e.name) data.push(encodeURIComponent(e.name) + '=' + encodeURIComponent(e.value)); }" +
            " FormInterceptorInterface.processFormData(data.join('&')); })()"
    }
}
