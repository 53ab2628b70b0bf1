/*
 * Holds consent-screen state: two checkbox flows that start unchecked, plus colors the screen
 * sets, all defaulting to white. Cancelling logs the user out through VLAuthentication.
 */
package com.talrebex.vlauthentication.presentation.viewmodel

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import com.talrebex.vlauthentication.VLAuthentication
import kotlinx.coroutines.flow.MutableStateFlow

class ConsentViewModel : ViewModel() {

    val checkboxValue = MutableStateFlow(false)
    val checkboxValue02 = MutableStateFlow(false)
    var moduleBackgroundColor = Color.White
    var textColor: Color = Color.White
    var disabledBtnColor: Color = Color.White

    fun onCancelClick() {
        VLAuthentication.logoutUser()
    }
}
