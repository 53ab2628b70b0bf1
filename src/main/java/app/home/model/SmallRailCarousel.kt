/*
 * HomeItem that wraps one SmallRailCarouselUiModel as its data.
 */
package app.home.model

import app.model.SmallRailCarouselUiModel

data class SmallRailCarousel(
    val data: SmallRailCarouselUiModel
) : HomeItem()
