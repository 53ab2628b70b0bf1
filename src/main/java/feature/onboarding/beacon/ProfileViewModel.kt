/*
 * Keeps the profile-details form and signals when it is continued. Continue launches
 * ViewModelEmitCoroutine, which emits ReloadSwimlanes on eventChannel. ViewModelCollectCoroutine
 * collects eventFlow and hands each event to CollectStateCoroutine.
 */
package feature.onboarding.beacon

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable
import kotlinx.coroutines.flow.MutableSharedFlow
import androidx.lifecycle.viewModelScope
import app.rating.AgeRatingParser
import kotlinx.coroutines.launch

@OptIn(SavedStateHandleSaveableApi::class)
class ProfileViewModel(
    val email: String,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * With no replay and one buffer slot, an event emitted while nothing collects is lost, and a
     * later collector never sees it.
     */
    val eventChannel = MutableSharedFlow<ProfileDetailsEvent>(
        extraBufferCapacity = 1
    )
    /**
     * This is the same object as eventChannel, not a read-only view, so holders of it can emit
     * too.
     */
    val eventFlow = eventChannel

    /**
     * Kept in the SavedStateHandle, so it survives process recreation; only the update functions
     * change it.
     */
    var firstName by savedStateHandle.saveable { mutableStateOf("") }
        private set
    var lastName by savedStateHandle.saveable { mutableStateOf("") }
        private set
    var birthYear by savedStateHandle.saveable { mutableStateOf("") }
        private set
    /** Why the typed year of birth can't be taken, or null. */
    val formState by derivedStateOf { AgeRatingParser.ratingFor(birthYear) }
    /**
     * Plain state that is not saved, so the password is empty again after recreation.
     */
    var passwordText by mutableStateOf("")
        private set

    fun updateFirstName(value: String) { firstName = value }
    fun updateLastName(value: String) { lastName = value }
    fun updateBirthYear(value: String) { birthYear = value }
    fun updatePassword(value: String) { passwordText = value }

    /** The form's Continue: the details step is done (the values are not sent anywhere). */
    fun onContinue(firstName: String, lastName: String, birthYear: String, password: String) {
        // Runs in viewModelScope, so an emit still pending is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch { ViewModelEmitCoroutine(this@ProfileViewModel).run() }
    }
}
