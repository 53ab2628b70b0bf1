/*
 * Draws a fixed set of filter chips inside a flow row. Each chip's selected state comes from its
 * label's membership in the shared selectedItems list, and a click toggles that membership.
 */
package app.notification.settings

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.ElevatedFilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList

// Variant 0 shows the topic chips, any other value the show chips.
@Composable
fun FlowRowScope.NotificationChannelChips(
    selectedItems: SnapshotStateList<String>,
    variant: Int
) {
    // The topic list is chosen only by a variant of exactly 0; every other value falls through to
    // the show list.
    when (variant) {
        0 -> {
            listOf(
                "Congress",
                "White House",
                "Supreme Court",
                "Elections",
                "World",
                "HealthCare",
                "Lifestyle",
                "Mindfulness"
            ).forEach { item ->
                val selected = selectedItems.contains(item)
                // The lambda captures the selected value read during composition. Because
                // selectedItems is snapshot state, a toggle triggers recomposition, which
                // refreshes that value. A label is added only when it is absent, so these chips
                // never create duplicates.
                ElevatedFilterChip(
                    selected = selected,
                    onClick = {
                        if (selected) selectedItems.remove(item) else selectedItems.add(item)
                    },
                    label = { Text(text = item) }
                )
            }
        }

        else -> {
            listOf("Alex Rivera", "Sam Porter", "Dana Holt", "Lee Morgan").forEach { item ->
                val selected = selectedItems.contains(item)
                ElevatedFilterChip(
                    selected = selected,
                    onClick = {
                        if (selected) selectedItems.remove(item) else selectedItems.add(item)
                    },
                    label = { Text(text = item) }
                )
            }
        }
    }
}
