/*
 * Shows Apple sign-in in a full-screen Compose dialog that hosts a WebView loaded with Apple's
 * authorize URL. The URL is built from the client id, the domain name and a process-wide state
 * value. SignInWebViewClient is given the script to inject and the domain name, and reports page
 * starts so a loader can be drawn over the page. A JavaScript interface receives the same state
 * value and turns each SignInWithAppleResult into a call on the AppleLoginCallback. Dismissing the
 * dialog and pressing back each go to their own callback method.
 */
package com.talrebex.vlauthentication.presentation.services.apple

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.google.accompanist.web.WebContent
import com.google.accompanist.web.WebView
import com.google.accompanist.web.WebViewState
import com.talrebex.vlauthentication.presentation.callback.AppleLoginCallback
import com.talrebex.vlauthentication.presentation.screens.CustomProgressbar
import java.util.UUID

/**
 * Top-level value, created once per process and shared by every dialog. The same string goes into
 * the URL's state parameter and into FormInterceptorInterface.
 */
val stateCode = UUID.randomUUID().toString()

@Composable
fun AppleLoginComposeDialog(
    clientId: String? = null,
    domainName: String? = null,
    callback: AppleLoginCallback
) {
    val url =
        "$APPLE_AUTH_URL?client_id=${clientId}&redirect_uri=" +
                "https://${domainName ?: ""}&response_type=code%20id_token&scope=${SCOPE}&response_mode=form_post" +
                "&state=${stateCode}"

    // Remembered so the loader flag survives recomposition; it starts hidden.
    val showLoading = remember { mutableStateOf(false) }

    // Disabling the platform default width lets the dialog span the whole screen. Back presses and
    // outside taps route to onDismissRequest.
    val composeDialog = DialogProperties(
        dismissOnBackPress = true,
        dismissOnClickOutside = true,
        usePlatformDefaultWidth = false
    )
    Dialog(
        onDismissRequest = { callback.onDialogDismiss() },
        properties = composeDialog
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Keyed on url, so the WebView state is rebuilt only when clientId or domainName
            // change.
            val state = remember(url) { WebViewState(WebContent.Url(url)) }
            val currentContext = LocalContext.current
            Box(contentAlignment = Alignment.TopStart) {
                // The client's page-start flag is copied into showLoading, which shows or hides
                // the loader.
                val webClientObject = SignInWebViewClient(
                    FormInterceptorInterface.JS_TO_INJECT,
                    domainName,
                    onPageStarted = { newState -> showLoading.value = newState }
                )

                // onCreated runs when the WebView is built. JavaScript is enabled there so the
                // injected script can reach the interface under the name
                // "FormInterceptorInterface".
                WebView(
                    state = state, modifier = Modifier.fillMaxSize(),
                    onCreated = { webView ->
                        webView.settings.javaScriptEnabled = true
                        // The injected script posts the Apple form result to this interface
                        webView.addJavascriptInterface(
                            FormInterceptorInterface(stateCode) { signInResult ->
                                when (signInResult) {
                                    is SignInWithAppleResult.Success -> callback.onSuccess(
                                        currentContext,
                                        signInResult.authorizationCode,
                                        signInResult.idToken,
                                        signInResult.user
                                    )
                                    is SignInWithAppleResult.Failure -> callback.onError(signInResult.error)
                                    is SignInWithAppleResult.Cancel -> callback.onCancel()
                                }
                            }, "FormInterceptorInterface"
                        )
                        webView.settings.javaScriptCanOpenWindowsAutomatically = true
                    }, client = webClientObject
                )

                // Declared after the WebView in the same Box, so it draws on top of the page.
                FullScreenLoader(showLoading.value)

            }
        }

        // Each back press inside the dialog calls backPressed.
        BackHandler(enabled = true) {
            callback.backPressed()
        }
    }
}

@Composable
fun FullScreenLoader(isVisible: Boolean) {
    // When false, nothing is composed.
    if (isVisible) {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CustomProgressbar(Modifier.padding(8.dp))
        }
    }
}

/**
 * Already percent-encoded and inserted into the URL as-is.
 */
const val SCOPE = "name%20email"

/**
 * Base endpoint; the query string is appended when the URL is built.
 */
const val APPLE_AUTH_URL = "https://appleid.apple.com/auth/authorize"
