/*
 * Renders one listen card, filled with the brand's card color, as a row of up to two weighted
 * sections. The brand section always appears. A program section appears only for items marked with
 * isAmaItem, and that flag also switches the brand art to its compact form. The program and stream
 * values are read only in that case.
 */
package app.listen.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.audio.Program
import app.audio.ProgramArt
import app.audio.Stream
import app.brand.Brand
import app.brand.BrandArt

@Composable
internal fun ListenCardItem(
    brand: Brand,
    isAmaItem: Boolean,
    listenCardData: ListenCardData,
    isPlaying: Boolean,
    program: Program,
    stream: Stream,
    modifier: Modifier = Modifier,
) {
    Card(modifier = modifier) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(brand.cardDefaultColor),
        ) {
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Weights split the row width. For an AMA item it is 1.2 to 0.8, so 60% goes to
                // the brand section and 40% to the program section. Otherwise the main section is
                // the only weighted child, so its 2.0 still takes the full width.
                ListenCardMainSection(
                    listenCardData = listenCardData,
                    modifier = Modifier
                        .weight(if (isAmaItem) 1.2f else 2.0f)
                        .fillMaxHeight()
                        .testTag("listen-item-card-main-content-id"),
                    content = { BrandArt(isCompact = isAmaItem, brand = brand) },
                    isPlaying = isPlaying,
                )
                // When this branch is false, the program name and stream title are never read.
                if (isAmaItem) {
                    ListenCardProgramSection(
                        listenCardData = listenCardData,
                        modifier = Modifier
                            .weight(0.8f)
                            .fillMaxHeight(),
                        programName = program.name,
                        streamTitle = stream.title,
                        content = { ProgramArt(program = program) },
                    )
                }
            }
        }
    }
}
