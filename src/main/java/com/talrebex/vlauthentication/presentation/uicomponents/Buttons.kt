/*
 * Builds the sign-in buttons of the login sheet. The Google button starts the SDK's launcher. The
 * Apple button composes the SDK's Apple sign-in while a remembered flag is set, then clears the
 * flag on any outcome. The default button sets enabled and disabled colours from hex strings.
 */
package com.talrebex.vlauthentication.presentation.uicomponents

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import com.talrebex.vlauthentication.VLAuthentication
import com.talrebex.vlauthentication.presentation.authUtils.getParse
import com.talrebex.vlauthentication.presentation.viewmodel.AuthViewModel
import com.talrebex.vlauthentication.util.AuthResult

/** Starts Google sign-in through the SDK's launcher; the outcome reaches [result]. */
@Composable
fun GoogleLoginButton(modifier: Modifier, model: AuthViewModel, result: AuthResult<Boolean>) {
    // The launcher is fetched on every composition, and the click only launches it with the
    // caller's result callback.
    val launcher = VLAuthentication.getGoogleAuthLauncher()
    OutlinedButton(onClick = { VLAuthentication.launchGoogleAuthLauncher(launcher, result) }, modifier = modifier) {
        Text("Google")
    }
}

/** Opens the Apple sign-in dialog; the outcome reaches [result]. */
@Composable
fun AppleLoginButton(modifier: Modifier, model: AuthViewModel, result: AuthResult<Boolean>) {
    // The flag survives recomposition, and while it is true the Apple sign-in below stays in the
    // composition.
    var showDialog by remember { mutableStateOf(false) }
    OutlinedButton(onClick = { showDialog = true }, modifier = modifier) {
        Text("Apple")
    }
    // Each outcome first clears the flag, which removes the sign-in from the composition so a
    // later tap can start it again, and only then forwards the outcome to the caller.
    if (showDialog) VLAuthentication.launchAppleAuth(object : AuthResult<Boolean> {
        override fun success(response: Boolean) {
            showDialog = false
            result.success(response)
        }

        override fun failure(throwable: Throwable) {
            showDialog = false
            result.failure(throwable)
        }

        override fun cancelled() {
            showDialog = false
            result.cancelled()
        }
    })
}

/** The sheet's main button: [bgColor] when enabled, [disabledBgColor] otherwise; [onClick] runs only when enabled. */
@Composable
fun ButtonDefaultLayout(
    modifier: Modifier,
    title: String,
    textColor: String,
    isEnabled: Boolean,
    bgColor: String,
    disabledBgColor: String,
    fontManager: TextStyle,
    onClick: () -> Unit
) {
    // Text keeps textColor in both states, so only the background shows that the button is
    // disabled.
    Button(
        onClick = onClick,
        enabled = isEnabled,
        modifier = modifier.fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(
            containerColor = getParse(bgColor), disabledContainerColor = getParse(disabledBgColor),
            contentColor = getParse(textColor), disabledContentColor = getParse(textColor)
        )
    ) {
        Text(title, style = fontManager)
    }
}
