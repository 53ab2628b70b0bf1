/*
 * Shows the step after an email address or mobile number has been entered: a title, a subtitle
 * naming that value, a PIN entry and a link for using a different value. OtpVerifyScreen stores
 * navigationKey on the activity-scoped AuthViewModel and builds the layout. OtpPinView watches
 * otpState and calls getVerificationCode once a full code is present. Results reach the caller
 * only through loginCallback.
 */
package com.talrebex.vlauthentication.presentation.screens

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider

import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talrebex.vlauthentication.presentation.authUtils.AppTypography
import com.talrebex.vlauthentication.presentation.authUtils.getParse
import com.talrebex.vlauthentication.presentation.ui.theme.Colors
import com.talrebex.vlauthentication.presentation.uicomponents.PinView
import com.talrebex.vlauthentication.presentation.uicomponents.TextViewUnderLined
import com.talrebex.vlauthentication.VLAuthentication.defaultCountry
import com.talrebex.vlauthentication.presentation.viewmodel.AuthViewModel
import com.talrebex.vlauthentication.util.AuthResult
import com.talrebex.vlauthentication.util.Labels

@Composable
fun OtpVerifyScreen(navigationType: String, navigationData: String, navigationKey: String, loginCallback: AuthResult<Boolean>) {

    // The screen must be composed inside a ComponentActivity, because any other LocalContext makes
    // this cast throw ClassCastException.
    val context = LocalContext.current as ComponentActivity

    // Scoping to the activity returns the same AuthViewModel to every caller using this owner, so
    // otpState and checkboxValue are shared with them.
    val viewModel = ViewModelProvider(context, AuthViewModel.viewModelFactory)[AuthViewModel::class.java]
    // This is reassigned on each recomposition, and OtpPinView's effect reads it back when
    // verification starts.
    viewModel.navigationKey = navigationKey

    Box(modifier = Modifier
        .fillMaxSize()
        .background(getParse(Colors.moduleBackgroundColorLogin)), contentAlignment = Alignment.TopStart) {

        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally) {

            Spacer(modifier = Modifier.height(140.dp))

            // The match is exact and case-sensitive: only "EMAIL" picks email labels, and any
            // other type, including "email", gets the mobile ones.
            val verifyText = if (navigationType.equals("EMAIL")) Labels.verifyEmailTitle else Labels.verifyMobileTitle

            Text(
                text = verifyText,
                color = getParse(Colors.generalTextColor),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(10.dp))

            // With a country code present, the dial code is joined straight to the number with its
            // leading spaces removed, e.g. "+44" and " 7700900" give "+447700900".
            val maskedValue = if (defaultCountry?.code!= null){
                defaultCountry?.dial_code+ navigationData.trimStart()
            } else navigationData

            // Otp text
            val otpText = if (navigationType.equals("EMAIL")) {
                // The placeholder is replaced together with its single quotes, and a label lacking
                // that exact token is shown unchanged.
                Labels.verifyEmailSubtitle.replace("'TALREBEX_USEREMAIL'", navigationData)
            } else {
                Labels.verifyMobileSubtitle.replace("'TALREBEX_MOBILE'", maskedValue)
            }

            val aboutTextStyle = AppTypography.fontStyle(
                fontWeight = FontWeight.Normal,
                fontSize = 12.sp
            ).copy(color = getParse(Colors.generalTextColor), textAlign = TextAlign.Center)

            Text(
                text = otpText,
                style = aboutTextStyle,
                color = getParse(Colors.generalTextColor),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(start = 10.dp, end = 10.dp),
            )

            Spacer(modifier = Modifier.height(28.dp))

            // OtpView text field
            val checkboxValue = viewModel.checkboxValue.collectAsStateWithLifecycle().value

            // checkboxValue is passed as a plain value, and the effect is keyed only on otpState,
            // so toggling the checkbox alone starts no verification.
            OtpPinView(checkboxValue, viewModel, loginCallback)

            Spacer(modifier = Modifier.height(30.dp))

            val differentText = if (navigationType.equals("EMAIL")) Labels.useDifferentEmailText else Labels.useDifferentMobileText

            TextViewUnderLined(Modifier.clickable {
                viewModel.otpKeyGenerated(null)

            }, differentText, Colors.generalTextColor)
        }
    }

}

@Composable
fun OtpPinView(checkboxValue: Boolean, viewModel: AuthViewModel, loginCallback: AuthResult<Boolean>) {

    // The initial value is an empty string, so nothing is verified until the view model emits.
    val otpState = viewModel.otpState.collectAsStateWithLifecycle("")

    PinView(viewModel)

    // Verification starts only at exactly six characters, and runs once per entered value.
    LaunchedEffect(otpState.value) {
    // A new otpState value cancels the previous run and starts one with the latest code and
    // checkbox state.
    if (otpState.value?.length == 6) {
        viewModel.getVerificationCode(viewModel.navigationKey, checkboxValue, object : AuthResult<Boolean> {
            override fun success(response: Boolean) {
                // A false response is dropped, and loginCallback then receives neither success nor
                // failure.
                if (response == true) {
                    loginCallback.success(true)
                }
            }

            override fun failure(throwable: Throwable) {
                loginCallback.failure(throwable)
            }

            // Cancellation is not passed on, so loginCallback.cancelled is never called from here.
            override fun cancelled() {}
        })
    }
    }
}
