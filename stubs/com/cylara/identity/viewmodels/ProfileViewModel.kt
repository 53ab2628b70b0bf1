// Stand-in for the identity SDK's profile view model (sign-in service, not in this build): no one is ever signed in.
package com.cylara.identity.viewmodels

import androidx.lifecycle.ViewModel
import com.cylara.identity.coordinators.UserProfileResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ProfileViewModel : ViewModel() {
    private val state = MutableStateFlow<UserProfileResult>(UserProfileResult.Unauthenticated)
    val authState: StateFlow<UserProfileResult> get() = state

    fun logout(pageName: String, pageType: String) {
        state.value = UserProfileResult.Unauthenticated
    }
}
