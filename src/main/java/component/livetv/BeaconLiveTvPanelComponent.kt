/*
 * Builds the Compose UI for a live TV section, made of a header row, a media panel with a player
 * area, and the small buttons they share. The panel takes its content from its parameters: a title
 * and a muted flag decide whether the player area holds the video box with a sound button, a
 * subscribe button, or nothing. Every user action is passed out through a callback lambda, and no
 * composable here keeps state of its own. Spacing, colours, shapes and type styles are read from
 * BeaconTheme on each composition.
 */
package component.livetv

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.designsystem.theme.BeaconTheme
import app.playersheet.BeaconMediaPanel
import app.ui.button.BeaconButton
import app.ui.component.BlinkingDot
import com.eltevio.android.R

/**
 * Lays out the badge, the title and the live-audio button in one row, with all three centred
 * vertically and a small gap between them.
 */
@Composable
internal fun BeaconLiveTvHeader(
    title: String,
    onLiveAudioClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val spacing = BeaconTheme.spacing
    val typography = BeaconTheme.typography

    Row(
        modifier = modifier
            .fillMaxWidth()
            .testTag("beacon-live-tv-header"),
        horizontalArrangement = Arrangement.spacedBy(spacing.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        LiveTvBadge()

        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .testTag("beacon-live-tv-title")
                .semantics { },
            color = BeaconTheme.colors.primaryText,
            style = typography.headingSmBoldSansSerif,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )

        LiveAudioButton(onClick = onLiveAudioClick)
    }
}

/**
 * Chooses the player-area content from the title and isMuted. With title "News", the video area is
 * shown. With a null, empty or whitespace title and isMuted false, the subscribe prompt is shown.
 * With a blank title and isMuted true, both branches are false and the area is left empty. The two
 * branches can never both show, because the prompt needs a blank title.
 */
@Composable
internal fun BeaconLiveTvPanelComponent(
    modifier: Modifier = Modifier,
    title: String?,
    isLive: Boolean,
    isMuted: Boolean,
    onSoundToggle: () -> Unit,
    onSubscribeClick: () -> Unit = {},
    onLiveTvResume: () -> Unit,
    onSignInClick: () -> Unit = {},
    onLiveAudioClick: () -> Unit = {},
    videoPlayer: @Composable (Modifier) -> Unit,
) {
    // isNullOrBlank treats null, "" and "   " the same, so a whitespace-only title counts as no
    // title.
    val isTitleBlank = title.isNullOrBlank()
    val hasTitle = !isTitleBlank
    val showSubscribePrompt = isTitleBlank && !isMuted

    BeaconMediaPanel (
        modifier = modifier
            .testTag("beacon-live-tv-section"),
        color = BeaconTheme.colors.sectionBackground,
        header = {
            LiveAudioButton(onClick = onLiveAudioClick)
        },
        playerContent = {
            if (hasTitle) {
                BeaconLiveTvPanelSignedIn(
                    isLive = isLive,
                    title = title,
                    onSoundToggle = onSoundToggle,
                    onLiveAudioClick = onLiveTvResume,
                    onSignInClick = onSignInClick,
                    content = videoPlayer,
                )
            }
            if (showSubscribePrompt) {
                BeaconLiveTvSubscribePrompt(onSubscribeClick = onSubscribeClick)
            }
        }
    )
}

/**
 * Box stacks its children in call order, so the sound button is drawn on top of the video content.
 * If content is null, only the button is drawn over an empty 16:9 box.
 */
@Composable
internal fun BeaconLiveTvPanelSignedIn(
    modifier: Modifier = Modifier,
    isLive: Boolean,
    title: String?,
    onSoundToggle: () -> Unit,
    onLiveAudioClick: () -> Unit,
    onSignInClick: () -> Unit,
    content: (@Composable (Modifier) -> Unit)?,
) {
    val spacing = BeaconTheme.spacing

    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1.7777778f)
            .testTag("beacon-live-tv-player-area"),
    ) {
        // matchParentSize takes the Box's size after the Box is measured and does not affect that
        // size, so the video always fills the 16:9 frame exactly.
        content?.invoke(Modifier.matchParentSize())

        BeaconSoundButton(
            onClick = onSoundToggle,
            muted = isLive,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(spacing.medium),
        )
    }
}

/** Shown in the player area to a viewer the live stream is not open to: the subscribe button. */
@Composable
internal fun BeaconLiveTvSubscribePrompt(onSubscribeClick: () -> Unit) {
    // The prompt uses the same 16:9 ratio as the video box, so switching between the two branches
    // does not change the panel height.
    Box(
        modifier = Modifier.fillMaxWidth().aspectRatio(1.7777778f).testTag("beacon-live-tv-subscribe"),
        contentAlignment = Alignment.Center,
    ) {
        BeaconButton(
            text = stringResource(R.string.upgrade_promo_body),
            onClick = onSubscribeClick,
            backgroundColor = BeaconTheme.colors.liveAudioBackground,
            textColor = BeaconTheme.colors.primaryText,
            border = null,
            modifier = Modifier.padding(BeaconTheme.spacing.medium),
        )
    }
}

/**
 * One flag picks both the icon and its content description, so what is shown and what is announced
 * stay in step.
 */
@Composable
internal fun BeaconSoundButton(
    onClick: () -> Unit,
    muted: Boolean,
    modifier: Modifier = Modifier,
) {
    val spacing = BeaconTheme.spacing
    val shapes = BeaconTheme.shapes

    Box(
        modifier = modifier
            .background(BeaconTheme.colors.surface, shapes.md)
            .clickable(
                role = Role.Button,
                onClick = { onClick() },
            )
            .padding(spacing.medium)
            .testTag("beacon-live-tv-sound-button"),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(
                if (muted) R.drawable.beacon_icon_volume_mute else R.drawable.beacon_icon_volume_unmute,
            ),
            contentDescription = if (muted) "muted" else "unmute",
            tint = BeaconTheme.colors.icon,
        )
    }
}

/**
 * The whole row is one clickable element with the button role, so the icon and label act as a
 * single target.
 */
@Composable
internal fun LiveAudioButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val spacing = BeaconTheme.spacing
    val typography = BeaconTheme.typography
    val shapes = BeaconTheme.shapes

    Row(
        modifier = modifier
            .background(BeaconTheme.colors.liveAudioBackground, shapes.full)
            .clickable(
                role = Role.Button,
                onClick = onClick,
            )
            .padding(spacing.medium)
            .testTag("beacon-live-tv-live-audio"),
        horizontalArrangement = Arrangement.spacedBy(spacing.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(com.talrebex.vlauthentication.R.drawable.vl_live_audio),
            contentDescription = null,
            tint = BeaconTheme.colors.liveAudioIcon,
        )
        Text(
            text = stringResource(R.string.beacon_live_audio),
            color = BeaconTheme.colors.secondaryText,
            style = typography.labelSmBold,
        )
    }
}

/**
 * The blinking dot and the label share the badgeContent colour and sit on the badge background,
 * with extra-small spacing between them.
 */
@Composable
internal fun LiveTvBadge(
    modifier: Modifier = Modifier,
) {
    val spacing = BeaconTheme.spacing
    val typography = BeaconTheme.typography
    val shapes = BeaconTheme.shapes

    Row(
        modifier = modifier
            .background(BeaconTheme.colors.badgeBackground, shapes.md)
            .padding(
                horizontal = spacing.small,
                vertical = spacing.extraSmall,
            )
            .testTag("beacon-live-tv-badge"),
        horizontalArrangement = Arrangement.spacedBy(spacing.extraSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BlinkingDot(size = 4.dp, color = BeaconTheme.colors.badgeContent)
        Text(
            text = stringResource(R.string.beacon_live_tv_title),
            modifier = Modifier.padding(1.dp),
            color = BeaconTheme.colors.badgeContent,
            style = typography.bodyXsBoldSansSerif,
        )
    }
}
