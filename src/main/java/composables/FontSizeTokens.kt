/*
 * Lists every size from DesignTokens.fontSizes as a vertical stack of sample lines, one per size.
 * FontSizeTokens walks the list by index and passes each size with a label to FontSizeComponent,
 * which draws one full-width, centered line of text at that size. The label starts with the list
 * index, so each row can be matched to its position in the token list.
 */
package composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import designsystem.icons.Spacing
import tokens.DesignTokens

@Composable
@JvmName("FontSizeComponent")
fun FontSizeComponent(label: String, fontSize: TextUnit)
{
    // The column's height follows the intrinsic height of its text, so each row grows with its
    // font size instead of sharing a fixed height.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
        ,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {


        // One line with an ellipsis keeps large sizes from wrapping; the sample is cut off
        // instead.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                ,
            text = label,
            fontSize = fontSize,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }

}
@Composable
fun FontSizeTokens()
{
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(space = 8.dp),
        contentPadding = PaddingValues(horizontal = Spacing.mainMargin)

    ) {
        // Index 2, for example, yields the label "2 aaaaaaaaaaaa" drawn at fontSizes[2].
        items(DesignTokens.fontSizes.size){ index ->
            val sampleText = "aaaaaaaaaaaa"
            FontSizeComponent(
                label = "$index $sampleText",
                fontSize = DesignTokens.fontSizes[index]
            )
        }
    }
}
