/*
 * Provides Compose building blocks that render sample screens: a placeholder player image sized to
 * a poster ratio, a scrolling column that stacks one carousel of each rail kind with no-op
 * callbacks, and a seek bar built on a Material 3 slider with a custom thumb. The three functions
 * share no state, and each passes its sizing parameter straight down to the child it draws.
 */
package minotro.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.model.RailType
import app.model.SmallRailCarouselUiModel
import app.model.SmallRailUiModel
import app.util4.SharedUtils
import rail.SmallRailCarousel
import rail.railCarousel
import seekbar.SeekBarDefaults

@Composable
fun MockedPlayer(
    posterRatio: Float
) {
    BoxWithConstraints {
        // Dividing Dp by Dp gives a plain Float width-to-height ratio; an unbounded height makes
        // it zero, so any positive poster ratio takes the width branch.
        val imageRatio = maxWidth / maxHeight

        // Fill whichever side keeps the poster ratio inside the available box
        val imageModifier = if (posterRatio > imageRatio) {
            // Example: a 400x300 box gives 1.33, and a 16:9 poster (1.78) is wider, so it fills
            // the 400 width and gets 225 high; a square poster (1.0) instead fills the 300 height
            // and gets 300 wide.
            Modifier
                .fillMaxWidth()
                .aspectRatio(posterRatio)
        } else {
            Modifier
                .fillMaxHeight()
                .aspectRatio(posterRatio)
        }
        // Crop scales the drawable to cover the sized bounds and clips any overflow; the null
        // description keeps the image out of accessibility services.
        Image(
            painter = painterResource(id = app.base.R.drawable.ic_launcher_background),
            contentDescription = null,
            modifier = imageModifier,
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
fun RailComponents(itemWidth: Float) {
    // Every rail gets the same itemWidth, and the order is vertical, small, large promo, promo,
    // then standard.
    LazyColumn {
        item {
            railCarousel(
                itemWidth = itemWidth,
                row = SharedUtils.createRail(RailType.VERTICAL),
                onItemClick = {}
            )
        }
        item {
            // Unlike the other rows, the small rail model is assembled here from eight entries
            // with blank id, logo and title.
            val fakeModel = SmallRailCarouselUiModel(
                header = SharedUtils.createRailHeader(row = null, placeHolder = 5),
                items = List(8) {
                    SmallRailUiModel(
                        id = "",
                        logo = "",
                        title = ""
                    )
                }
            )
            SmallRailCarousel(
                itemWidth = itemWidth,
                row = fakeModel,
                onCarouselLoaded = {}
            )
        }
        item {
            railCarousel(
                itemWidth = itemWidth,
                row = SharedUtils.createRail(RailType.LARGE_PROMO),
                onItemClick = {}
            )
        }
        item {
            railCarousel(
                itemWidth = itemWidth,
                row = SharedUtils.createRail(RailType.PROMO),
                onItemClick = {}
            )
        }
        item {
            railCarousel(
                itemWidth = itemWidth,
                row = SharedUtils.createRail(RailType.STANDARD),
                onItemClick = {}
            )
        }
    }
}

/**
 * The SliderState-based Slider overload is experimental in Material 3, so the opt-in is required
 * to call it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VideoSeekBar(state: SliderState, thumbSize: Float) {
    Slider(
        state = state,
        thumb = {
            SeekBarDefaults.Thumb(thumbSize)
        }
    )
}
