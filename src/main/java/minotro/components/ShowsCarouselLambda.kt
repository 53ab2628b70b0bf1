/*
 * Stacks three shows carousels over the same list with no-op show clicks; the last differs only by
 * passing null for onSeeAllClick, so both forms render together.
 */
package minotro.components

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import app.ui.shows.ShowUiModel
import app.ui.shows.ShowsCarousel

@Composable
fun ShowsCarouselComponents(shows: List<ShowUiModel>) {
    LazyColumn {
        item {
            ShowsCarousel(
                shows = shows,
                onShowClick = {},
                onSeeAllClick = {}
            )
        }
        item {
            ShowsCarousel(
                shows = shows,
                onShowClick = {},
                onSeeAllClick = {}
            )
        }
        // Same shows and click handler as above; onSeeAllClick is null here.
        item {
            ShowsCarousel(
                shows = shows,
                onShowClick = {},
                onSeeAllClick = null
            )
        }
    }
}
