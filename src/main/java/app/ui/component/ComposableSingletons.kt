/*
 * Holds prebuilt UI lambdas as vals on a singleton object, so each lambda is created once and the
 * same instance is handed to every caller. Most of them are lazy-list item bodies: a header,
 * spacers, a divider and a text row. Others fill a box with a loading placeholder or a cropped
 * remote image, or render ListenContent with preview state. The LazyListScope builders are not
 * composable. Each call to one registers a single topic or show row, keyed by its id. No lambda
 * reads or writes shared mutable state.
 */
package app.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.designsystem.theme.BeaconTheme
import app.listen.ListenContent
import app.listen.preview.ListenPreviewData
import app.theme.AppTheme
import app.topic.Topic
import app.ui.component.topic.ShowMenuItem
import app.ui.component.topic.TopicMenuItem
import app.ui.content.TopicSelection
import designsystem.icons.AppColors
import designsystem.icons.Spacing
import show.Show

public object ComposableSingletons {
    // Live TV panel placeholder: loading indicator over a faded logo.
    val index0: @Composable BoxScope.() -> Unit = {
        Box(Modifier.fillMaxSize().background(AppColors.panelBackground)) {
            // Box draws later children above earlier ones, so the faded row below is drawn over
            // this spinner, and both are centered in the filled box.
            CircularProgressIndicator(Modifier.align(Alignment.Center), color = AppColors.loadingIndicator)
            Row(
                Modifier.align(Alignment.Center).alpha(0.2f),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The row's alpha of 0.2 draws this drawable-resource image at 20% opacity.
                Image(painterResource(2131231406), contentDescription = "")
            }
        }
    }

    /**
     * The remembered lambda ignores both of its arguments, so that callback does nothing, and
     * remember keeps the same lambda instance across recompositions.
     */
    val index1: @Composable (PaddingValues) -> Unit = { padding ->
        ListenContent(padding, ListenPreviewData.state, remember { { _, _ -> } }, null, null)
    }

    val index2: @Composable LazyItemScope.() -> Unit = {
        Text("Cache Purchases", Modifier.fillMaxWidth())
    }

    /**
     * matchParentSize sizes the image to the box without adding to the box's own measured size,
     * and Crop scales the image to cover those bounds, cutting off whatever overflows.
     */
    val index3: @Composable BoxScope.() -> Unit = {
        RemoteImage(Modifier.matchParentSize(), "https://tinyurl.com/ytvc9u5a", contentScale = ContentScale.Crop)
    }

    /**
     * Draws the same image as index3.
     */
    val index4: @Composable BoxScope.() -> Unit = {
        RemoteImage(Modifier.matchParentSize(), "https://tinyurl.com/ytvc9u5a", contentScale = ContentScale.Crop)
    }

    // Header of the topics picker.
    val index5: @Composable LazyItemScope.() -> Unit = {
        Box(
            Modifier.animateItem()
                .padding(horizontal = AppTheme.spacing.horizontalPadding)
                .padding(bottom = AppTheme.spacing.headerBottomPadding)
        ) {
            // The test tag lets UI tests find this header by that string.
            Text(
                stringResource(2131952930),
                Modifier.testTag("topics-picker-header-id"),
                style = AppTheme.typography.sectionHeader,
            )
        }
    }

    /**
     * animateItem animates this spacer's placement when items around it are added, removed or
     * moved; the gap height comes from BeaconTheme, while the header and divider use AppTheme.
     */
    val index6: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.animateItem().height(BeaconTheme.spacing.itemGap))
    }

    val index7: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.animateItem().height(BeaconTheme.spacing.itemGap))
    }

    val index8: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.animateItem().height(BeaconTheme.spacing.itemGap))
    }

    val index9: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.animateItem().height(BeaconTheme.spacing.sectionGap))
    }

    /**
     * Uses the same horizontal inset as the header, so the divider lines up with the header text.
     */
    val index10: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(
            Modifier.animateItem()
                .fillMaxWidth()
                .padding(horizontal = AppTheme.spacing.horizontalPadding),
            thickness = AppTheme.borders.dividerThickness,
            color = AppTheme.colors.divider,
        )
    }

    val index11: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.animateItem().height(BeaconTheme.spacing.sectionGap))
    }

    /**
     * bottomGap sets the height of this spacer.
     */
    val index12: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.animateItem().height(BeaconTheme.spacing.bottomGap))
    }

    /**
     * Runs inside a LazyListScope builder rather than in composition, and adds exactly one item
     * per call. The key must be unique within the list, since the lazy list rejects duplicate
     * keys. The shared contentType lets topic rows reuse each other's compositions.
     */
    val index13: LazyListScope.(Topic, TopicSelection) -> Unit = { topic, selectableState ->
        item(key = topic.id, contentType = "topic-item") {
            TopicMenuItem(topic, selectableState)
        }
    }

    /**
     * If topics and shows appear in one list, show ids must not collide with topic ids, because
     * both are used directly as keys.
     */
    val index14: LazyListScope.(Show, TopicSelection) -> Unit = { show, selectableState ->
        item(key = show.id, contentType = "show-item") {
            ShowMenuItem(show, selectableState)
        }
    }

    val index15: LazyListScope.(Show, TopicSelection) -> Unit = { show, selectableState ->
        item(key = show.id, contentType = "show-item") {
            ShowMenuItem(show, selectableState)
        }
    }

    val index16: LazyListScope.(Topic, TopicSelection) -> Unit = { topic, selectableState ->
        item(key = topic.id, contentType = "topic-item") {
            TopicMenuItem(topic, selectableState)
        }
    }

    /**
     * The height comes from a function call, and unlike the earlier spacers this one has no
     * animateItem, so it does not animate when the list changes.
     */
    val index17: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(Spacing.screenTopSpacing()))
    }

    val index18: @Composable RowScope.() -> Unit = {
    }

    /**
     * Fixed sectionSpacing height, with no item animation.
     */
    val index19: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(Spacing.sectionSpacing))
    }
}
