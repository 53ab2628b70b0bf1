/*
 * Holds the state of an email-or-mobile sign-in screen as StateFlows and calls VLAuthentication to
 * generate and verify OTPs and to fetch country codes. Typed text goes through handleEditTextData,
 * which stores it and then, if the one-second throttle allows, passes it to switchEmailOrMobile.
 * That method decides which ShowEmailOrMobile option to emit into isEmailOrMobile, and
 * focusChanged makes the same choice from the stored text. sendVerificationCode sends
 * emailOrMobileText and stores the returned key in emailOrMobileKey. getVerificationCode later
 * sends a key together with the current otpState to verifyOTP.
 */
package com.talrebex.vlauthentication.presentation.viewmodel

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.talrebex.vlauthentication.VLAuthentication
import com.talrebex.vlauthentication.domain.model.CountryCodeResponse
import com.talrebex.vlauthentication.domain.model.OptionsType
import com.talrebex.vlauthentication.presentation.authUtils.AppTypography
import com.talrebex.vlauthentication.presentation.authUtils.CommonUtils
import com.talrebex.vlauthentication.presentation.uistate.ShowEmailOrMobile
import com.talrebex.vlauthentication.util.AuthResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class AuthViewModel : ViewModel() {
    val emailOrMobileState = MutableStateFlow<String?>(null)

    val emailOrMobileKey = MutableStateFlow<String?>(null)

    val checkboxValue = MutableStateFlow(true)

    val showEmailConsent = MutableStateFlow(true)

    /**
     * Stays null until setLoginButtonState runs.
     */
    val socialLoginButtons = MutableStateFlow<List<OptionsType>?>(null)

    val emailMobileLoginButtons = MutableStateFlow<List<OptionsType>>(emptyList())

    val isEmailOrMobile = MutableStateFlow<ShowEmailOrMobile>(ShowEmailOrMobile.NoOptions)

    // generate error and store it in here
    val showError = MutableStateFlow<Pair<Boolean, String>?>(null)

    val appleLoginButtonClick = MutableStateFlow(false)

    val googleLoginButtonClick = MutableStateFlow(false)

    /**
     * Starts as an empty string, not null; getVerificationCode turns null into an empty string
     * before sending.
     */
    val otpState = MutableStateFlow<String?>("")

    /**
     * Written only through setCountryCodeResponses and stays null until getCountryCodes gets a
     * successful result.
     */
    private var _countryCodeResponses: List<CountryCodeResponse>? = null
    val countryCodeResponses: List<CountryCodeResponse>?
        get() = _countryCodeResponses

    fun setCountryCodeResponses(data: List<CountryCodeResponse>?) {
        this._countryCodeResponses = data
    }

    /**
     * Both timestamps start at 0, so the first edit and the first focus change always pass their
     * throttles.
     */
    private var _lastClickTime = 0L
    private var _lastFocusChange = 0L

    private var _navigationKey: String = ""
    var navigationKey: String
        get() = _navigationKey
        set(value) {
            _navigationKey = value
        }
    /**
     * Plain copy of emailOrMobileState's text, read by sendVerificationCode when its coroutine
     * runs.
     */
    var emailOrMobileText: String = ""

    /**
     * The emit runs in a new coroutine, so isEmailOrMobile changes after the caller returns. For
     * this reason callers compare against the option they were given rather than reading the flow.
     */
    fun showEmailOrMobile(option: ShowEmailOrMobile) {
        viewModelScope.launch {
            isEmailOrMobile.emit(option)
        }
    }

    fun buttonFont(): TextStyle {
        return AppTypography.fontStyle(fontWeight = FontWeight.Bold, fontSize = 14.sp)
    }

    /**
     * Leaves the checkbox, consent flag, button lists, error, country codes and navigationKey
     * unchanged.
     */
    fun clearAllData() {
        emailOrMobileKey.value = null
        otpState.value = ""
        emailOrMobileText = ""
        emailOrMobileState.value = null
        isEmailOrMobile.value = ShowEmailOrMobile.NoOptions
    }

    /**
     * Also called from the IO dispatcher in the OTP failure callback; setting a MutableStateFlow
     * value from any thread is allowed.
     */
    fun ShowError(showError: Pair<Boolean, String>?) {
        this.showError.value = showError
    }

    /**
     * Picks the option for the current text and emits it only when it differs from currentOption.
     * Blank text gives DefaultOptions while typing and NoOptions otherwise. Text that
     * isValidNumber accepts, such as a digit string, gives MobileOptions, and any other text gives
     * EmailOptions. The local isEmailOrMobile hides the property of the same name.
     */
    private fun switchEmailOrMobile(
        emailOrMobile: String,
        currentOption: ShowEmailOrMobile,
        isTextChange: Boolean,
    ) {
        // The text is trimmed, so leading or trailing spaces do not change the result.
        val isMobile = emailOrMobile.trim().isNotBlank() && CommonUtils.isValidNumber(emailOrMobile.trim())
        val isEmailOrMobile = emailOrMobile.trim().isNotBlank() && !CommonUtils.isValidNumber(emailOrMobile.trim())
        if (emailOrMobile.trim().isBlank()) {
            if (isTextChange) {
                if (currentOption != ShowEmailOrMobile.DefaultOptions) {
                    showEmailOrMobile(ShowEmailOrMobile.DefaultOptions)
                }
            } else {
                if (currentOption != ShowEmailOrMobile.NoOptions) {
                    showEmailOrMobile(ShowEmailOrMobile.NoOptions)
                }
            }
        } else if (isMobile) {
            if (currentOption != ShowEmailOrMobile.MobileOptions) {
                showEmailOrMobile(ShowEmailOrMobile.MobileOptions)
            }
        } else if (isEmailOrMobile) {
            if (currentOption != ShowEmailOrMobile.EmailOptions) {
                showEmailOrMobile(ShowEmailOrMobile.EmailOptions)
            }
        }
    }

    /**
     * Runs on Dispatchers.IO. The text sent is whatever emailOrMobileText holds when the coroutine
     * starts.
     */
    fun sendVerificationCode() {
        viewModelScope.launch(Dispatchers.IO) {
            com.talrebex.vlauthentication.VLAuthentication.generateOTP(
                emailOrMobileText,
                false,
                null,
                object : AuthResult<String> {
                    override fun success(response: String) {
                        // Only a non-empty response is stored as the key. Failure and cancellation
                        // leave the previous key in place; failure shows the error state.
                        if (!response.isNullOrEmpty()) {
                            otpKeyGenerated(response)
                        }
                    }

                    override fun failure(throwable: Throwable) {
                        // The flag in the pair is always false on this path, and a null message
                        // becomes an empty string.
                        ShowError(Pair(false, throwable.message.orEmpty()))
                    }

                    override fun cancelled() {}
                }
            )
        }
    }

    /**
     * Every emission from the flow is handled. A success replaces the stored list, and a failure
     * is only printed, so the old list is kept.
     */
    fun getCountryCodes() {
        viewModelScope.launch(Dispatchers.IO) {
            com.talrebex.vlauthentication.VLAuthentication.getCountryCodes()
                .onStart {
                }
                .collect { result ->
                    result.onSuccess { response ->
                        setCountryCodeResponses(response)
                    }
                    result.onFailure { error ->
                        error.printStackTrace()
                    }
                }
        }
    }

    /**
     * The text is stored before the throttle check, so the state always holds the latest input
     * even when no new option is chosen. Example: edits at T, T+400 and T+1200 ms are classified
     * at T and T+1200 only. Blank text still updates _lastClickTime before it returns.
     */
    fun handleEditTextData(emailOrMobile: String, showEmailOrMobile: ShowEmailOrMobile) {
        emailOrMobileText = emailOrMobile
        emailOrMobileState.value = emailOrMobile
        val currentTime = System.currentTimeMillis()
        if (currentTime - _lastClickTime < 1000) {
            return
        }
        _lastClickTime = currentTime
        if (emailOrMobile.isBlank()) return
        viewModelScope.launch {
            switchEmailOrMobile(emailOrMobile, showEmailOrMobile, true)
        }
    }

    fun otpKeyGenerated(key: String?) {
        emailOrMobileKey.value = key
    }

    /**
     * Throttled to one run per 500 ms. Any non-empty text decides the option regardless of focus,
     * and this text is not trimmed, so whitespace-only input counts as non-empty. Empty text gives
     * DefaultOptions when focused and NoOptions when not.
     */
    fun focusChanged(focus: Boolean, show: ShowEmailOrMobile) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - _lastFocusChange < 500) {
            return
        }
        _lastFocusChange = currentTime
        viewModelScope.launch {
            val data = emailOrMobileState.value
            if (!data.isNullOrEmpty()) {
                if (CommonUtils.isValidNumber(data)) {
                    if (show != ShowEmailOrMobile.MobileOptions) {
                        showEmailOrMobile(ShowEmailOrMobile.MobileOptions)
                    }
                } else {
                    if (show != ShowEmailOrMobile.EmailOptions) {
                        showEmailOrMobile(ShowEmailOrMobile.EmailOptions)
                    }
                }
            } else {
                if (focus) {
                    if (show != ShowEmailOrMobile.DefaultOptions) {
                        showEmailOrMobile(ShowEmailOrMobile.DefaultOptions)
                    }
                } else {
                    if (show != ShowEmailOrMobile.NoOptions) {
                        showEmailOrMobile(ShowEmailOrMobile.NoOptions)
                    }
                }
            }
        }
    }

    /**
     * Sets fixed lists and replaces the old lists on every call.
     */
    fun setLoginButtonState() {
        viewModelScope.launch {
            val socialButtons = listOf(
                OptionsType(true, "Google"),
                OptionsType(true, "Apple")
            )
            socialLoginButtons.value = socialButtons
            val loginButtons = listOf(
                OptionsType(true, "Login / Signup")
            )
            emailMobileLoginButtons.value = loginButtons
        }
    }

    /**
     * The result goes straight to authListener. The OTP is read from otpState when the IO
     * coroutine starts.
     */
    fun getVerificationCode(key: String, emailConsent: Boolean, authListener: AuthResult<Boolean>) {
        viewModelScope.launch(Dispatchers.IO) {
            com.talrebex.vlauthentication.VLAuthentication.verifyOTP(
                key,
                emailConsent,
                otpState.value.orEmpty(),
                authListener
            )
        }
    }

    companion object {
        // A new factory is created on every access
        val viewModelFactory: ViewModelProvider.Factory
            get() = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // Ignores modelClass and always returns a new AuthViewModel, so the cast holds
                    // only when an AuthViewModel is requested.
                    return AuthViewModel() as T
                }
            }
    }
}
