/*
 * Lists the URL options in a lazy column grouped for selection semantics, drawing one
 * FileTransferSelector per option and reporting taps by position.
 */
package app.settings.debug

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import designsystem.icons.Spacing

@Composable
fun ContentApiSelector(
    options: List<ContentApiUrl>,
    selectedIndex: Int?,
    onSelected: (Int) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .padding(0.dp, Spacing.xxSmall, 0.dp, 0.dp)
            .selectableGroup()
    ) {
        // Only the row whose position equals selectedIndex is checked, so a null or out-of-range
        // selectedIndex leaves every row unchecked; taps report the row's index, not the item.
        itemsIndexed(
            items = options
        ) { index, item ->
            FileTransferSelector(
                checked = selectedIndex == index,
                textRes = item.readableTextRes,
                dbDefinitionName = null,
                onClick = { onSelected(index) }
            )
        }
    }
}
