/*
 * Picks a chip style from the card's state and places it in a Box that is tagged for tests and
 * aligned top-start. Idle gets a live chip. Upcoming gets a ribbon chip on dialogAlt with the
 * default content colour. Replay gets a replay chip. The caller's text is passed to each chip.
 */
@file:JvmName("TimeStateChips")

package brinerel

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.designsystem.theme.BeaconTheme
import quaritec.BrineRelChip
import quaritec.LiveChipState
import quaritec.RibbonChipState
import quaritec.ReplayChipState
import ui.components.BrineRelDefaults

@Composable
fun TimeStateChip(
    card: CardData,
    text: String,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.testTag("event-promo-chip-time-state"),
        contentAlignment = Alignment.TopStart
    ) {
        when (card) {
            // Idle is matched by equality rather than by a type check, so it must be a single
            // value, such as an object.
            Idle -> {
                BrineRelChip(
                    LiveChipState(text)
                )
            }
            is Upcoming -> {
                BrineRelChip(
                    RibbonChipState(
                        text = text,
                        backgroundColor = BeaconTheme.colors.dialogAlt,
                        contentColor = BrineRelDefaults.defaultColor
                    )
                )
            }
            is Replay -> {
                BrineRelChip(
                    ReplayChipState(text)
                )
            }
        }
    }
}
