/*
 * Builds a clickable card for one audio stream. It picks brand art by matching the stream's
 * station against the TuneIn ids, then passes that art, the on-air flag and the program to
 * SlotContent. The card fills its width at a fixed aspect ratio, and a click passes the stream to
 * onCardClick.
 */
package app.compose.singletons2

import app.audio.Stream
import app.brand.BrandArt
import app.credentials.TuneInStreamIds
import app.discussion.component.SlotContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import designsystem.icons.AppColors

@Composable
fun ListenCardItem(
    cardDimensions: ListenCardDimensions,
    modifier: Modifier,
    stream: Stream,
    onCardClick: (Stream) -> Unit,
    tuneInInfo: TuneInStreamIds?,
    isAutoScrolling: Boolean
) {
    val program = stream.program
    // isOnAir is true only when the stream has a program, and the same program is passed on as
    // viewPointer.
    val isOnAir = program != null
    // Stations are matched ignoring case, msnow first and then cnbc. A null tuneInInfo, or a
    // station that matches neither, falls back to BrandArt.DEFAULT. Example: station "CNBC" with
    // cnbc "cnbc" takes the cnbc branch.
    val brandArt = when {
        tuneInInfo == null -> BrandArt.DEFAULT
        stream.station.equals(tuneInInfo.msnow, ignoreCase = true) ->
            BrandArt(AppColors.primary)
        stream.station.equals(tuneInInfo.cnbc, ignoreCase = true) -> {
            BrandArt(
                logoRes = designsystem.R.drawable.cnbc_square_side,
                backgroundColor = Color(0xFF001E5A),
                logoPadding = PaddingValues(bottom = 3.dp)
            )
        }
        else -> BrandArt.DEFAULT
    }
    Card(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1.7567568f)
            .semantics {
                // While isAutoScrolling is true, the card is hidden from accessibility services.
                // When it is false, this block adds nothing.
                if (isAutoScrolling) hideFromAccessibility()
            }
            .clickable(role = Role.Button, onClick = {
                onCardClick(stream)
            })
    ) {
        // The trailing content lambda passed to SlotContent is empty.
        SlotContent(
            brandArt = brandArt,
            isOnAir = isOnAir,
            cardDimensions = cardDimensions,
            viewPointer = program,
            stream = stream
        ) {}
    }
}
