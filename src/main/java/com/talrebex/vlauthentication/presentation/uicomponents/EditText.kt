/*
 * Compose UI for a sign-in step where the user types an email address or mobile number, asks for a
 * verification code, and then enters that code. EmailEditText lays out the entry row. In mobile
 * mode it adds a country-code dropdown, in email mode a consent checkbox, and it shows the code
 * button whenever a mode is set. CustomEditTextField holds the text field itself. All state lives
 * in AuthViewModel flows: the field reads emailOrMobileState, isEmailOrMobile and showError, and
 * writes back through handleEditTextData, ShowError, focusChanged and showEmailOrMobile. PinView
 * separately draws otpState as a row of per-digit boxes.
 */
package com.talrebex.vlauthentication.presentation.uicomponents

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talrebex.vlauthentication.presentation.authUtils.AppTypography
import com.talrebex.vlauthentication.presentation.authUtils.CommonUtils
import com.talrebex.vlauthentication.presentation.authUtils.getEditTextShape
import com.talrebex.vlauthentication.presentation.authUtils.getParse
import com.talrebex.vlauthentication.presentation.ui.theme.Colors
import com.talrebex.vlauthentication.presentation.uistate.ShowEmailOrMobile
import com.talrebex.vlauthentication.presentation.viewmodel.AuthViewModel
import com.talrebex.vlauthentication.util.Labels

import kotlinx.coroutines.launch

/**
 * Single-line field whose shown value always comes from emailOrMobileState rather than from the
 * typed string. Typed text reaches the screen only once the view model republishes it. The IME
 * Done action validates the trimmed text for the current mode and then either sets an error or
 * calls sendVerificationCode.
 */
@Composable
fun CustomEditTextField(
    bringIntoViewRequester: BringIntoViewRequester,
    viewModel: AuthViewModel,
) {

    // A non-null pair whose first element is false marks the error state. That state turns the
    // text black and the background and border to the error colour.
    val showError = viewModel.showError.collectAsStateWithLifecycle(null)
    val _emailMobiletext = viewModel.emailOrMobileText
    val isEmailOrMobileValue = viewModel.isEmailOrMobile.collectAsStateWithLifecycle(ShowEmailOrMobile.NoOptions)
    val emailOrMobileState = viewModel.emailOrMobileState.collectAsStateWithLifecycle("")
    val requester = remember {
        FocusRequester()
    }

    val focusManager = LocalFocusManager.current
    val scope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    val textState = remember {
        mutableStateOf(_emailMobiletext)
    }
    // A field that already has text is capped at 50 characters in email mode and 15 in any other
    // mode. An empty field allows 50. For example, in mobile mode with "123" the cap is 15, so a
    // pasted 16-character number is dropped whole.
    val maxLength = if (emailOrMobileState.value.isNullOrBlank().not()) {
        if (isEmailOrMobileValue.value == ShowEmailOrMobile.EmailOptions) 50 else 15
    } else 50
    val view = LocalView.current
    val isKeyboardVisible = remember { mutableStateOf(false) }


    // Tracks keyboard visibility by re-reading the root window's IME insets on every global layout
    // pass. The listener is removed on dispose so it does not outlive this composition. Keying on
    // view re-registers it if the hosting view changes.
    DisposableEffect(view) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            // Without root insets the keyboard is treated as open
            isKeyboardVisible.value = ViewCompat.getRootWindowInsets(view)
                ?.isVisible(WindowInsetsCompat.Type.ime()) ?: true
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }


    }
    // Runs whenever visibility flips and on first composition. Because the flag starts false,
    // entering the screen also clears focus and reports the field as unfocused. Dismissing the
    // keyboard, for example with the back gesture, drops focus so the view model sees the field as
    // inactive.
    LaunchedEffect(isKeyboardVisible.value) {
        if (isKeyboardVisible.value.not()) {
            focusManager.clearFocus()
            viewModel.focusChanged(false, isEmailOrMobileValue.value)
        }
    }
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Text is drawn black on the error background and white otherwise, to match the decoration
        // colours chosen below.
        BasicTextField(
            value = emailOrMobileState.value ?: "",
            onValueChange = {
                viewModel.ShowError(null)
                if (it.length <= maxLength) {
                    // Every edit first clears any shown error, even one that is then rejected for
                    // length. Accepted text goes to handleEditTextData together with the current
                    // mode. An empty string always passes the length check and also resets the
                    // mode to DefaultOptions.
                    textState.value = it
                    viewModel.handleEditTextData(it, isEmailOrMobileValue.value)
                }
                if (it.length == 0) {
                    viewModel.showEmailOrMobile(ShowEmailOrMobile.DefaultOptions)
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .onFocusEvent {
                    // bringIntoView is a suspend call, so it runs in the remembered scope while
                    // the focus report to the view model happens at once.
                    if (it.isFocused) {
                        scope.launch {
                            bringIntoViewRequester.bringIntoView()
                        }
                        viewModel.focusChanged(true, isEmailOrMobileValue.value)
                    } else {
                        viewModel.focusChanged(false, isEmailOrMobileValue.value)
                    }
                }
                .focusRequester(requester),
            enabled = true,
            readOnly = false,
            textStyle = TextStyle(
                color = if (showError.value != null && showError.value!!.first == false) Color.Black else Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppTypography.defaultFontFamily
            ),
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {

                    keyboardController?.hide()
                    val text = emailOrMobileState.value?.trim().orEmpty()
                    if (isEmailOrMobileValue.value == ShowEmailOrMobile.EmailOptions) {
                        if (text.isBlank() || !CommonUtils.isEmailValid(text) || text.length !in 6..50) {
                            viewModel.ShowError(Pair(false, "Invalid Email Address"))
                        } else {
                            viewModel.sendVerificationCode()
                        }
                    } else if (text.isBlank() || !CommonUtils.isValidMobile(text) || text.length !in 5..15) {
                        // This branch covers every mode other than EmailOptions, DefaultOptions
                        // included, and requires a valid mobile number of 5 to 15 trimmed
                        // characters.
                        viewModel.ShowError(Pair(false, "Invalid Phone Number"))
                    } else {
                        viewModel.sendVerificationCode()
                    }
                }
            ),
            singleLine = true,
            cursorBrush = SolidColor(Color.White),
            decorationBox = { innerTextField ->
                Row(
                    Modifier
                        .fillMaxWidth()
                        .height(CommonValues.COMMON_EDITTEXT_HEIGHT)
                        .background(
                            getParse(if (showError.value != null && showError.value!!.first == false) Colors.errorColor else Colors.moduleBackgroundColorLogin),
                            shape = getEditTextShape()
                        )
                        .border(
                            width = 2.dp,
                            color = getParse(if (showError.value != null && showError.value!!.first == false) Colors.errorColor else Colors.inputBgColor),
                            shape = getEditTextShape()
                        )
                        .padding(10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The 8dp spacer plus the 10dp padding sets the text inset. The placeholder
                    // row below repeats both so the hint lines up with typed text.
                    Spacer(modifier = Modifier.width(8.dp))
                    innerTextField()
                }
            }
        )

        // The placeholder shows while the state is null or blank. It is drawn after the field
        // inside the Box, so it sits on top of it, and it uses the email placeholder label in
        // every mode.
        if (emailOrMobileState.value.isNullOrBlank()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(CommonValues.COMMON_EDITTEXT_HEIGHT)
                    .padding(10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = Labels.emailTextFieldPlaceHolder,
                    color = getParse(Colors.generalTextColor),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppTypography.defaultFontFamily,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}


/**
 * Renders nothing when the login-options list is empty or null, or when its first entry is not
 * enabled. When the mode is EmailOptions or MobileOptions it shows the field, and when it is not
 * NoOptions it shows the code button.
 */
@Composable
fun EmailEditText(
    bringIntoViewRequester: BringIntoViewRequester,
    viewModel: AuthViewModel,
) {
    val emailMobileOptionsState = viewModel.emailMobileLoginButtons.collectAsStateWithLifecycle(listOf())
    if (emailMobileOptionsState.value.isNullOrEmpty()) return
    // Only the first option's enable flag is checked, and a null flag counts as disabled.
    if (emailMobileOptionsState.value?.firstOrNull()?.enable != true) return
    val isEmailOrMobileValue = viewModel.isEmailOrMobile.collectAsStateWithLifecycle(ShowEmailOrMobile.NoOptions)

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // In mobile mode the field takes 0.8 of the row beside a 0.2 dropdown. Otherwise it
            // takes the whole row weight.
            val modifier = if (isEmailOrMobileValue.value == ShowEmailOrMobile.MobileOptions) Modifier.weight(0.8f) else Modifier.weight(1f)
            if (isEmailOrMobileValue.value == ShowEmailOrMobile.MobileOptions) {
                val ctxt = LocalContext.current
                // Picks the country entry whose code equals the locale-derived code. The result is
                // null when the list is null or nothing matches, and setDefaultCountry receives
                // that value on every recomposition in mobile mode.
                val defCode = viewModel.countryCodeResponses?.find {
                    it.code == CommonUtils.getCountryCodeFromLocale(ctxt)
                }
                setDefaultCountry(defCode)
                CountryCodeDropDown(Modifier.weight(0.2f), viewModel.countryCodeResponses)
                Spacer(modifier = Modifier.width(5.dp))
            }
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CustomEditTextField(bringIntoViewRequester, viewModel)
            }

        }
        Spacer(modifier = Modifier.height(10.dp))
        if(isEmailOrMobileValue.value == ShowEmailOrMobile.EmailOptions) {
            Spacer(modifier = Modifier.height(10.dp))
            EmailConsentCheckbox(viewModel)
            Spacer(modifier = Modifier.height(10.dp))
        }
        // Any chosen mode shows the button, including DefaultOptions, which the field sets when
        // its text is emptied.
        if (isEmailOrMobileValue.value != ShowEmailOrMobile.NoOptions){
            Spacer(modifier = Modifier.height(10.dp))
            VerificationButton(viewModel)
            Spacer(modifier = Modifier.height(10.dp))
        }
    }
}


/**
 * Every edit is written straight into otpState, and the digit keyboard only selects the keyboard
 * layout. The boxes show characters 0 to digitCount-1. With the default of 6, a seventh character
 * is stored but has no box.
 */
@Composable
fun PinView(
    viewModel: AuthViewModel,
    fontSize: TextUnit = 16.sp,
    currentDigitHeight: Dp = (fontSize.value * 2).dp,
    digitCount: Int = 6
) {
    val otp = viewModel.otpState.collectAsStateWithLifecycle("")

    BasicTextField(
        value = otp.value ?: "",
        onValueChange = {
            viewModel.otpState.value = it
        },
        enabled = true,
        readOnly = false,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = false,
        visualTransformation = PasswordVisualTransformation(),
        decorationBox = { innerTextField: @Composable () -> Unit ->
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                // Equal weights on the leading and trailing spacers centre the row of boxes.
                Spacer(modifier = Modifier.weight(0.95f))
                for (i in 0 until digitCount) {
                    DigitView(index = i, text = otp.value.orEmpty(), fontSize = fontSize, currentDigitHeight = currentDigitHeight)
                }
                Spacer(modifier = Modifier.weight(0.95f))

            }
            innerTextField()
        }
    )
}

/**
 * A box whose index lies at or past the text length is drawn empty with the input border.
 * Otherwise it shows that character with the other border. For example, with text "12", index 1
 * shows "2" and index 2 is empty.
 */
@Composable
private fun DigitView(
    index: Int,
    text: String,
    fontSize: TextUnit,
    currentDigitHeight: Dp
) {
    if (index >= text.length) {
        Box(
            modifier = Modifier
                .height(40.dp)
                .width(40.dp)
                .background(getParse(Colors.moduleBackgroundColorLogin))
                .border(2.dp, getParse(Colors.inputBgColor), RoundedCornerShape(4.dp)),
            contentAlignment = Alignment.Center
        ) {

        }
    } else {
        Box(
            modifier = Modifier
                .height(40.dp)
                .width(40.dp)
                .background(getParse(Colors.moduleBackgroundColorLogin))
                .border(2.dp, getParse(Colors.disabledCTAColorLogin), RoundedCornerShape(4.dp)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text[index].toString(),
                textAlign = TextAlign.Center,
                fontSize = fontSize,
                color = getParse(Colors.generalTextColor),
                style = MaterialTheme.typography.body1
            )
        }
    }
}


@Composable
fun DynamicCheckbox(viewModel: AuthViewModel) {
    // The no-argument collectAsStateWithLifecycle needs a StateFlow, and the checkbox writes its
    // new value straight back into that same flow.
    val checked = viewModel.checkboxValue.collectAsStateWithLifecycle()

    Checkbox(
        checked = checked.value,
        onCheckedChange = {
            viewModel.checkboxValue.value = it
        },
        modifier = Modifier
            .height(28.dp)
            .scale(1f)
    )
}

/**
 * Shown only while showEmailConsent is true. Tapping the label toggles the same checkboxValue the
 * checkbox uses, so either tap flips one shared value. The -20dp offset moves the drawn label
 * toward the checkbox without changing its measured space.
 */
@Composable
private fun EmailConsentCheckbox(viewModel: AuthViewModel) {
    val showEmailConsent by viewModel.showEmailConsent.collectAsStateWithLifecycle(false)
    if(showEmailConsent) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            DynamicCheckbox(viewModel)
            Spacer(modifier = Modifier.width(10.dp))
            Text(
                modifier = Modifier
                    .offset(-20.dp)
                    .clickable(onClick = {
                        viewModel.checkboxValue.value = !viewModel.checkboxValue.value
                    }),
                text = Labels.emailConsentText,
                color = getParse(Colors.generalTextColor),
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
                style = AppTypography.fontStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = 12.sp
                ),
            )
        }
    }

}

@Composable
private fun VerificationButton(viewModel: AuthViewModel) {
    val emailOrMobileState = viewModel.emailOrMobileState.collectAsStateWithLifecycle("")
    val keyboardController = LocalSoftwareKeyboardController.current
    val isEmailOrMobileValue = viewModel.isEmailOrMobile.collectAsStateWithLifecycle(ShowEmailOrMobile.NoOptions)
    // The remembered state is overwritten on every recomposition from getValidButton, so
    // enablement always follows the latest text and mode.
    val isButtonValid = remember {
        mutableStateOf(false)
    }
    isButtonValid.value = CommonUtils.getValidButton(isEmailOrMobileValue.value == ShowEmailOrMobile.EmailOptions, emailOrMobileState.value)
    ButtonDefaultLayout(
        modifier = Modifier
            .height(CommonValues.COMMON_EDITTEXT_HEIGHT)
        ,
        title = Labels.getVerificationCodeButtonTitle,
        textColor = Colors.ctaTextColor,
        isEnabled = isButtonValid.value,
        bgColor = Colors.ctaBGColor,
        disabledBgColor = Colors.disabledCTAColorLogin,
        fontManager = viewModel.buttonFont()
    ) {
        // On click the keyboard is hidden and the same length and format rules as the Done action
        // are re-run on the trimmed text. A failed check sets an error and leaves the lambda
        // through the labelled return.
        keyboardController?.hide()
        val emailOrMobile = isEmailOrMobileValue.value == ShowEmailOrMobile.EmailOptions
        val emailOrMobileText = emailOrMobileState.value
        if (emailOrMobile) {
            if ((emailOrMobileText?.isBlank() == true) || !CommonUtils.isEmailValid(emailOrMobileText?.trim()?.toString()) || !(emailOrMobileText!!.trim().length >= 6 && emailOrMobileText.trim().length <= 50)) {
                viewModel.ShowError(Pair(false, "Invalid Email Address"))
                return@ButtonDefaultLayout
            }
        } else {
            // Every mode other than EmailOptions is validated as a mobile number of 5 to 15
            // trimmed characters.
            if (emailOrMobileText?.isBlank() == true || !CommonUtils.isValidMobile(
                    emailOrMobileText?.trim()?.toString()
                ) || !(emailOrMobileText?.trim()!!.length >= 5 && emailOrMobileText.trim().length <= 15)
            ) {
                viewModel.ShowError(Pair(false, "Invalid Phone Number"))

                return@ButtonDefaultLayout
            }
        }
        // This is reached only after validation passes. The IME Done action in CustomEditTextField
        // applies the same checks before calling it.
        viewModel.sendVerificationCode()
    }
}
