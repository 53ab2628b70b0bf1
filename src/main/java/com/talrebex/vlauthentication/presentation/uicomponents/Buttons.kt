package com.talrebex.vlauthentication.presentation.uicomponents

import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.talrebex.vlauthentication.VLAuthentication
import com.talrebex.vlauthentication.presentation.viewmodel.AuthViewModel
import com.talrebex.vlauthentication.util.AuthResult

/** Starts Google sign-in through the SDK's launcher; the outcome reaches [result]. */
@Composable
fun GoogleLoginButton(modifier: Modifier, model: AuthViewModel, result: AuthResult<Boolean>) {
    val launcher = VLAuthentication.getGoogleAuthLauncher()
    OutlinedButton(onClick = { VLAuthentication.launchGoogleAuthLauncher(launcher, result) }, modifier = modifier) {
        Text("Google")
    }
}

/** Opens the Apple sign-in dialog; the outcome reaches [result]. */
@Composable
fun AppleLoginButton(modifier: Modifier, model: AuthViewModel, result: AuthResult<Boolean>) {
    var showDialog by remember { mutableStateOf(false) }
    OutlinedButton(onClick = { showDialog = true }, modifier = modifier) {
        Text("Apple")
    }
    if (showDialog) VLAuthentication.launchAppleAuth(result)
}
