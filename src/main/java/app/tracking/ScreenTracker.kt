package app.tracking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.FragmentActivity
import app.data.IterateEvents
import feature.listing.ListingViewModel
import kotlinx.coroutines.CoroutineScope

/** Runs [onTrack] once when the screen shows. */
@Composable
fun TrackState(onTrack: () -> Unit) {
    LaunchedEffect(Unit) { onTrack() }
}

/** The listing's view event for the survey SDK, which may answer it with a survey in the activity. */
object ScreenTracker {
    fun track(activity: FragmentActivity?, viewModel: ListingViewModel, scope: CoroutineScope) {
        IterateEvents.sendEvent(activity?.supportFragmentManager, "listing-view:${viewModel.route.categoryName}", scope, null)
    }
}
