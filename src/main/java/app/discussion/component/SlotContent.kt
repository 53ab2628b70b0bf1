/*
 * Lays out one listen card as a row holding the station's main section and, only when a program is
 * given, a program section beside it.
 */
package app.discussion.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import app.audio.Program
import app.audio.Stream
import app.brand.BrandArt
import app.compose.singletons2.ListenCardDimensions
import app.compose.singletons2.ListenCardMainSection
import app.compose.singletons2.ListenCardProgramSection

/**
 * A listen card's face: the station's brand art with the live badge and TuneIn credit and, while a
 * program is on air ([viewPointer]), the program beside it with [content] as its thumbnail.
 */
@Composable
fun SlotContent(
    brandArt: BrandArt,
    isOnAir: Boolean,
    cardDimensions: ListenCardDimensions,
    viewPointer: Program?,
    stream: Stream,
    content: @Composable () -> Unit,
) {
    Row(Modifier.fillMaxSize().background(brandArt.backgroundColor)) {
        // The weights share the row. With a program, 1.2 against 0.8 gives the main section
        // 1.2/2.0 = 60% of the width; without one, its weight of 2 stands alone and fills the row.
        ListenCardMainSection(
            cardDimensions = cardDimensions,
            modifier = Modifier.weight(if (viewPointer != null) 1.2f else 2f).fillMaxHeight()
                .testTag("listen-item-card-main-content-id"),
            logo = { Image(painterResource(brandArt.logoRes), stream.station, Modifier.padding(brandArt.logoPadding)) },
            isOnAir = isOnAir,
        )
        // A null program drops the program section entirely, and content is then never composed.
        if (viewPointer != null) {
            // Passes the program's title, the station name and the caller's content slot.
            ListenCardProgramSection(
                cardDimensions, Modifier.weight(0.8f).fillMaxHeight(), viewPointer.title, stream.station, content,
            )
        }
    }
}
