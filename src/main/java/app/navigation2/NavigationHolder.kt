package app.navigation2

import app.navigation.NavEntry
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.navigationevent.NavigationEventInfo as NavInfo

/** Holder class that manages navigation state (initial, back, current, forward info). */
class NavigationHolder(
    currentInfo: NavInfo,
    backInfo: List<NavInfo>,
    forwardInfo: List<NavInfo>,
) {

    /** Mutable state holder for the initial navigation value. */
    val initial = mutableStateOf<NavInfo>(NavInfo.None)
    /** Mutable state holder for the back navigation stack. */
    val backInfoState: MutableState<List<NavInfo>> = mutableStateOf(backInfo)
    /** Mutable state holder for the current navigation info. */
    val currentInfoState: MutableState<NavInfo> = mutableStateOf(currentInfo)
    /** Mutable state holder for the forward navigation stack. */
    val forwardInfoState: MutableState<List<NavInfo>> = mutableStateOf(forwardInfo)
    /** Optional navigation entry, null until set. */
    var pendingInfo: NavEntry? = null
}
