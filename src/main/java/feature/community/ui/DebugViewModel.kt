/*
 * Exposes whether the community debug action is enabled. The flow reads false until the repository
 * check, launched in viewModelScope at construction, completes.
 */
package feature.community.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.debug3.DebugActionId
import app.debug.DebugRepository

class DebugViewModel(val debugRepository: DebugRepository) : ViewModel() {
    val debugEnabled = MutableStateFlow(false)
    init { viewModelScope.launch { debugEnabled.value = debugRepository.isEnabled(DebugActionId.COMMUNITY) } } }
