package app.videoplaylist

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import app.draw.ContentDrawer
import app.designsystem.theme.BeaconTheme

/** Lazy list item that shows [content]. */
internal fun lazyItemContent(content: @Composable () -> Unit): @Composable LazyItemScope.() -> Unit = {
    content()
}

/** Discussion topic overlay: a box matching the parent's size, with custom drawing of its content. */
internal fun discussionTopicContent(content: @Composable BoxScope.() -> Unit): @Composable BoxScope.() -> Unit = {
    Box(Modifier.matchParentSize().drawWithContent(remember { ContentDrawer(23) })) {
        // `content` runs with the inner Box's scope, so alignment applies within the overlay. The
        // ContentDrawer has no keys and is created once for this composition.
        content()
    }
}

/** Top app bar content laid out in a vertically centered row. */
internal fun topAppBarContent(content: @Composable RowScope.() -> Unit): @Composable RowScope.() -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Children are measured inside this Row and centered vertically within it.
        content()
    }
}

/** Listing card content in a padded column filling the card. */
internal fun listingCardContent(content: @Composable ColumnScope.() -> Unit): @Composable ColumnScope.() -> Unit = {
    Column(Modifier.fillMaxSize().padding(BeaconTheme.spacing.cardPadding)) {
        // Children are placed inside the padded Column, so every item is inset by the card
        // padding.
        content()
    }
}

/** Accordion body shown while expanded. */
internal fun accordionContent(content: @Composable () -> Unit): @Composable AnimatedVisibilityScope.() -> Unit = {
    content()
}

/** Top stories metadata shown in a flow row. */
internal fun flowRowContent(content: @Composable () -> Unit): @Composable FlowRowScope.() -> Unit = {
    content()
}
