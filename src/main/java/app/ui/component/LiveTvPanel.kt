/*
 * Draws a full-size panel that layers a faded, centered image under a centered column holding a
 * heading text and a section built by ComposableSection from the title and content lambda. All
 * constructor values are fixed per instance, so invoke only reads them and callers change the
 * panel by building a new LiveTvPanel. Box children draw in declaration order, which keeps the
 * text column above the image.
 */
package app.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import designsystem.icons.Spacing

/** Content of the live TV panel: a centered image behind a column with the text and the section. */
class LiveTvPanel(
    private val alpha: Float,
    private val padding: PaddingValues,
    private val imageResId: Int,
    private val title: String,
    private val content: () -> Unit,
    private val text: String,
    private val textStyle: TextStyle
) {

    @Composable
    operator fun invoke(
        scope: BoxScope
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The alpha applies only to this Row, so only the image fades. For example, 0.4 draws
            // the image at 40% opacity while the text stays opaque.
            Row(
                modifier = Modifier.align(Alignment.Center).alpha(this@LiveTvPanel.alpha),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
            ) {
                Image(
                    painter = painterResource(id = imageResId),
                    contentDescription = "",
                )
            }
            // The constructor padding insets both children. spacedBy puts Spacing.large between
            // the text and the section and centers the pair vertically in the remaining height.
            Column(
                modifier = Modifier.fillMaxSize().padding(this@LiveTvPanel.padding),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(Spacing.large, Alignment.CenterVertically),
            ) {
                // A weight with fill false is measured after the unweighted section. The heading
                // text therefore gets at most the height the section leaves and may end up
                // smaller, instead of pushing the section off screen.
                BoxWithConstraints(
                    modifier = Modifier
                        .semantics { heading() }
                        .weight(1.0f, false),
                ) {
                    Text(
                        text = text,
                        style = textStyle,
                    )
                }
                ComposableSection(
                    title,
                    content,
                )
            }
        }
    }
}
