/*
 * Builds the login screen as a sheet pinned to the bottom of a black, full-screen Scaffold, and
 * swaps between an entry form and OTP verification. LoginScreen gets an AuthViewModel scoped to
 * the hosting activity and, once the SDK reports it is initialized, clears stored data when there
 * is no auth token and loads country codes. If a Google client id is configured, it also signs out
 * any cached Google account. BottomSheetActive shows the entry sheet while the view model's
 * emailOrMobileKey is null and OtpVerifyScreen once it holds a value. Inside the entry sheet, the
 * subtitle and social buttons appear only while isEmailOrMobile is NoOptions.
 */
package com.talrebex.vlauthentication.presentation.screens

import android.content.res.Configuration
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.talrebex.vlauthentication.VLAuthSDK
import com.talrebex.vlauthentication.VLAuthentication
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talrebex.vlauthentication.presentation.authUtils.AppTypography
import com.talrebex.vlauthentication.presentation.authUtils.CommonUtils
import com.talrebex.vlauthentication.presentation.authUtils.getParse
import com.talrebex.vlauthentication.presentation.authUtils.loginBottomShape
import com.talrebex.vlauthentication.presentation.authUtils.defaultBottomShape
import com.talrebex.vlauthentication.presentation.ui.theme.AuthenticationTheme
import com.talrebex.vlauthentication.presentation.ui.theme.Colors
import com.talrebex.vlauthentication.presentation.uicomponents.EmailEditText
import com.talrebex.vlauthentication.presentation.uicomponents.TextViewTitle
import com.talrebex.vlauthentication.presentation.uicomponents.GoogleLoginButton
import com.talrebex.vlauthentication.presentation.uicomponents.AppleLoginButton
import com.talrebex.vlauthentication.presentation.uistate.CommonDimensions
import com.talrebex.vlauthentication.presentation.uistate.ShowEmailOrMobile
import com.talrebex.vlauthentication.presentation.viewmodel.AuthViewModel
import com.talrebex.vlauthentication.util.AuthResult
import com.talrebex.vlauthentication.util.Labels

@Composable
fun BottomSheetActive(viewModel: AuthViewModel, loginCallback: AuthResult<Boolean>)
{
    // Collecting the key as state makes this recompose whenever the view model sets or clears it,
    // which is what switches between the entry sheet and the OTP screen.
    val emailOrMobile = viewModel.emailOrMobileKey.collectAsStateWithLifecycle().value
    emailOrMobile?.let {
        viewModel.run {
            OtpVerifyScreen(
                when (isEmailOrMobile.value) {
                    // Every value other than EmailOptions, NoOptions included, is passed to the
                    // OTP screen as "MOBILE".
                    ShowEmailOrMobile.EmailOptions -> "EMAIL"
                    else -> "MOBILE"
                },
                emailOrMobileText,
                emailOrMobile,
                loginCallback
            )
        }
    } ?: ButtonSheetContent(viewModel, loginCallback)
}
@Composable
private fun ButtonSheetContent(model: AuthViewModel, result: AuthResult<Boolean>){
    // The same requester is attached to the Column and handed to EmailEditText, so the email field
    // can ask for the sheet to be brought into view.
    val focusRequester = remember { BringIntoViewRequester() }
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp
    val ctx = LocalContext.current
    // The tablet-or-phone choice feeds all three dimension lookups below: minimum height, padding
    // and the spacing above the email field.
    val deviceType = if (CommonUtils.isTabletDevice(ctx)) {
        CommonDimensions.DeviceType.TABLET
    }else {
        CommonDimensions.DeviceType.MOBILE
    }
    // heightIn uses this as the lower bound and the full screen height in dp as the upper bound,
    // so the sheet grows with its content up to the screen height.
    val dpMinVal = CommonDimensions.getMinimumHeightBottomSheet(screenHeight,deviceType,configuration)

    val padding = CommonDimensions.getLoginDimensions(
        deviceType,
        configuration
    )
    // Portrait uses loginBottomShape and every other orientation uses defaultBottomShape. The Box
    // clips to this shape, so the Column's background follows its corners.
    val modBasedShape: RoundedCornerShape = if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
        loginBottomShape
    } else {
        defaultBottomShape
    }

    Box(
        modifier = Modifier
            .clip(modBasedShape),
        contentAlignment = Alignment.TopStart
    ) {
        // Arrangement.Center only has a visible effect when the minimum height is larger than the
        // content.
        Column(
            modifier = Modifier
                .background(getParse(Colors.moduleBackgroundColorLogin))
                .padding(padding.start, padding.top, padding.end, padding.bottom)
                .heightIn(min = dpMinVal, max = screenHeight.dp)
                .bringIntoViewRequester(focusRequester),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            TextViewTitle(
                Labels.createAccountTitle,
                Colors.generalTextColor,
                isCenterAlign = true
            )
            Spacer(modifier = Modifier.height(10.dp))

            // This renders nothing once isEmailOrMobile leaves NoOptions. That removes the
            // subtitle, and the Spacers around it keep their height.
            EmailOrMobileConsent(model)

            Spacer(
                modifier = Modifier.height(
                    CommonDimensions.getEmailPadding(
                        deviceType
                    )
                )
            )

            EmailEditText(bringIntoViewRequester = focusRequester, viewModel = model)

            SocialLoginOptions(model, result)
        }
    }
}

@Composable
private fun EmailOrMobileConsent(model: AuthViewModel) {
    // The NoOptions initial value is used until the flow emits, so the subtitle is visible on the
    // first composition.
    val emailOrMobile = model.isEmailOrMobile.collectAsStateWithLifecycle(ShowEmailOrMobile.NoOptions).value
    if (emailOrMobile == ShowEmailOrMobile.NoOptions) {
        Text(
            Labels.createAccountSubTitle,
            color = getParse(Colors.generalTextColor),
            style = AppTypography.fontStyle(fontWeight = FontWeight.Normal, fontSize = 14.sp).copy(textAlign = TextAlign.Start),
        )
    }
}
@Composable
fun LoginScreen(loginCallback: AuthResult<Boolean>) {
    val androidConfig = LocalConfiguration.current
    val screenH = androidConfig.screenHeightDp
    val screenW = androidConfig.screenWidthDp
    val context = LocalContext.current
    // When the SDK flow turns true, LoginScreen recomposes and the calls inside the if below start
    // running.
    val isInit =VLAuthSDK.isSDKInitialized.collectAsStateWithLifecycle().value
    // The cast requires the local context to be a ComponentActivity. Every composable that calls
    // viewModel with that activity shares this one instance.
    val viewModel: AuthViewModel = viewModel(LocalContext.current as ComponentActivity, factory = AuthViewModel.viewModelFactory)

    // Both calls sit directly in the composable body, so they run on every recomposition while
    // isInit is true, not just once.
    if (isInit) {
        checkIfUserAlreadyLoggedIn(viewModel)
        viewModel.getCountryCodes()
    }
    // Unlike the two calls above, this runs whether or not the SDK has been initialized.
    viewModel.setLoginButtonState()

    val scaffoldState = rememberScaffoldState()
    // A null or empty Google server client id skips this block. Otherwise, any account returned by
    // getLastSignedInAccount is signed out each time this code runs.
    if (VLAuthentication.serverClientIdGoogle.isNullOrEmpty().not()){
        val gsc = VLAuthentication.getGoogleSignInClient(context = context)
        val accounts: GoogleSignInAccount? = GoogleSignIn.getLastSignedInAccount(context)
        accounts?.let {
            gsc.signOut()
        }
    }
    Scaffold(
        modifier = Modifier
            .height(screenH.dp)
            .width(screenW.dp),
        scaffoldState = scaffoldState,
    ) {
        AuthenticationTheme(false) {

            // BottomCenter alignment keeps the sheet at the bottom of the screen, with the black
            // background filling the space above it.
            Box(
                modifier = Modifier
                    .padding(paddingValues = it)
                    .fillMaxHeight()
                    .background(color = Color.Black),
                contentAlignment = Alignment.BottomCenter
            ) {
                BottomSheetActive(viewModel, loginCallback)
            }
        }
    }
}

// Clears the stored data when there is no authentication token.
fun checkIfUserAlreadyLoggedIn(viewModel: AuthViewModel) {
    // A null token and an empty token are both treated as not logged in.
    if (VLAuthentication.getAuthenticationToken().isNullOrEmpty()) {
        viewModel.clearAllData()
    }
}

@Composable
fun ShowSocialLoginButtons(
    model: AuthViewModel,
    result: AuthResult<Boolean>
) {
    val socialButtons = model.socialLoginButtons.collectAsStateWithLifecycle().value
    // Comparing enable with true means a null enable counts as disabled. Entries titled "TVE" are
    // always dropped.
    val buttonsList = socialButtons?.filter { it.enable == true && it.title != "TVE" }
    if (!buttonsList.isNullOrEmpty()) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Button counts of 1, 2 and 4 get a plain Modifier, and every other count gets
            // weight(1f) from the enclosing Column's scope. For example, 3 buttons give a weighted
            // modifier, 3 columns and 5dp vertical spacing.
            val modifier = when (buttonsList.size) {
                1,2,4->Modifier
                else-> Modifier.weight(1f)
            }
            // One button needs no vertical spacing. Two or four buttons get 20dp between rows, and
            // any other count gets 5dp.
            val verticalSpace = when (buttonsList.size) {
                1->0.dp
                2,4 -> 20.dp
               else->5.dp
            }
            // 1 gives one column, 2 and 4 give two columns (so 4 buttons form a 2×2 grid), and 3
            // or 5 and above give three columns.
            val rowSpanSize = when (buttonsList.size) {
                2, 4 -> 2
                1 -> 1
                else -> {3}
            }
            LazyVerticalGrid(
                columns = GridCells.Fixed(rowSpanSize), // Dynamic columns based on button list size
                modifier = Modifier.wrapContentHeight(),
                verticalArrangement = Arrangement.spacedBy(verticalSpace),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Titles other than "Google" and "Apple" still take a grid cell but draw nothing.
                // The same happens for Google or Apple when their client id is null or empty.
                items(buttonsList.size) { index ->
                    when (buttonsList[index].title) {
                        "Google" -> if(VLAuthentication.serverClientIdGoogle.isNullOrEmpty().not()) GoogleLoginButton(modifier, model, result)
                        "Apple" -> if(VLAuthentication.appleClientId.isNullOrEmpty().not()) AppleLoginButton(modifier, model, result)
                    }
                }
            }
            // The gap below the grid exists only when at least one button passed the filter.
            Spacer(modifier = Modifier.height(15.dp))
        }
    }
}

@Composable
private fun SocialLoginOptions(model: AuthViewModel,result: AuthResult<Boolean>){
    val emailOrMobile = model.isEmailOrMobile.collectAsStateWithLifecycle(ShowEmailOrMobile.NoOptions).value
    // The same NoOptions gate as the subtitle, so the social buttons and their leading Spacer
    // disappear together once isEmailOrMobile leaves NoOptions.
    if (emailOrMobile==ShowEmailOrMobile.NoOptions){
        Spacer(modifier = Modifier.height(10.dp))
        ShowSocialLoginButtons(
            model,
            result
        )
    }
}
