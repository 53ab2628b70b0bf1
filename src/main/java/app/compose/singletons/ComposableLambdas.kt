/*
 * Holds composable lambdas as top-level values so each slot lambda is created once and can be
 * passed by reference into list items, animated content and navigation destinations. The
 * AnimatedContentScope lambdas read their target state to choose which icon and label to draw, the
 * destination lambdas ignore the back stack entry, and the last value is a plain function that
 * forwards its four arguments.
 */
package app.compose.singletons

import Lm.h_2
import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.selection.PlatformSelectionBehaviors_androidKt
import androidx.compose.foundation.text.selection.SelectedTextType
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import app.designsystem.theme.BeaconTheme
import app.model.MoreShow
import app.compose.singletons2.ListenScreen
import shorts.ShortsPlayerControls
import theme.currentColors
import theme.currentSpacing
import ui.moreshow.MoreShowItem
import tvauth.LocalSourceScreen
import videoplayer.VideoPlayerScreen

// COMPOSE LAMBDAS

val shortsPlayerContent: @Composable BoxScope.(Float) -> Unit = { progress ->
    ShortsPlayerControls(progress, null)
}

/**
 * The item index is ignored, so every row renders a default MoreShow with null for the other two
 * arguments.
 */
val moreShowListItem: @Composable LazyItemScope.(Int) -> Unit = { _ ->
    MoreShowItem(null, MoreShow(), null)
}

/**
 * Spacing and tint come from the current theme on each composition, and the Boolean target state
 * picks one of two icon-and-label pairs.
 */
val discussionToggleContent: @Composable AnimatedContentScope.(Boolean) -> Unit = { targetIsSelected ->
    Row(horizontalArrangement = Arrangement.spacedBy(currentSpacing().contentSpacing), verticalAlignment = Alignment.CenterVertically) {
        if (targetIsSelected) {
            Icon(painter = painterResource(id = 2131231309), null, modifier = Modifier.size(16.dp), tint = currentColors().iconTint())
            Text(text = stringResource(id = 2131951986))
        } else {
            // Padding placed after size sits inside the 16dp box, so this icon draws smaller than
            // the selected one.
            Icon(painter = painterResource(id = 2131230877), null, modifier = Modifier.size(16.dp).padding(currentSpacing().iconPadding), tint = currentColors().iconTint())
            Text(text = stringResource(id = 2131951985))
        }
    }
}

/**
 * Padding before size adds the margin outside the 16dp box, while the unselected icon's trailing
 * padding also shrinks the glyph inside it.
 */
val topicMenuIconContent: @Composable AnimatedContentScope.(Boolean) -> Unit = { targetIsSelected ->
    if (targetIsSelected) {
        // Uses the same drawable as the selected discussion icon.
        Icon(painter = painterResource(id = 2131231309), null, modifier = Modifier
            .padding(BeaconTheme.spacing.iconMargin)
            .size(16.dp))
    } else {
        Icon(painter = painterResource(id = 2131231312), null, modifier = Modifier
            .padding(BeaconTheme.spacing.iconMargin)
            .size(16.dp)
            .padding(BeaconTheme.spacing.iconPadding))
    }
}

/**
 * Picks between two string resources based on the expanded flag.
 */
val topicDrawerLabelContent: @Composable AnimatedContentScope.(Boolean) -> Unit = { isExpanded ->
    if (isExpanded) {
        Text(stringResource(id = 2131952928))
    } else {
        Text(stringResource(id = 2131952926))
    }
}

/**
 * The back stack entry is ignored because the screen takes no arguments.
 */
val videoPlayerDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->
    VideoPlayerScreen()
}

/**
 * The composition local is read when this destination composes and is passed as the modifier.
 */
val listenDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->
    ListenScreen(modifier = LocalSourceScreen.current, null)
}

/**
 * Forwards the arguments unchanged and in the same order, and the result is typed only as Any?.
 */
val selectionBehaviorsFactory: (h_2, Context, SelectedTextType, LocaleList) -> Any? = { first, context, selectedTextType, localeList ->
    PlatformSelectionBehaviors_androidKt.b(first, context, selectedTextType, localeList)
}
