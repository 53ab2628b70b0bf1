/*
 * Reusable Compose rows for a settings screen. SettingsItem draws a full-width clickable row: an
 * optional leading icon, a one-line title, an optional subtitle and a trailing slot.
 * SettingsButton fills that slot with optional text plus an icon. SettingsButtonSwitch fills it
 * with a switch. SettingsItemCopyable builds on SettingsButton so that a tap copies the subtitle.
 * Every row is exposed to accessibility services as a single control with the title as its click
 * label.
 */
@file:JvmName("SettingsButton")

package app.ui.component

import app.R
import android.content.ClipData
import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import designsystem.icons.AppColors
import designsystem.icons.Spacing
import kotlinx.coroutines.launch

/**
 * A row with a trailing icon. `icon` is passed through as the leading image, while `iconRes` is
 * the trailing image and is always drawn. `padding` applies only around the trailing group, and
 * the default `onClick` does nothing.
 */
@Composable
@JvmName("settingsButton")
fun SettingsButton(
    modifier: Modifier = Modifier,
    text: String,
    subtitle: String? = null,
    @DrawableRes icon: Int? = null,
    iconRes: Int = R.drawable.ic_tuner,
    padding: PaddingValues =
        PaddingValues(end = Spacing.xLarge),
    onClick: () -> Unit = { },
    contentDescription: String? = null,
    trailingText : String? = null
) {
    SettingsItem(
        modifier = modifier.semantics { isTraversalGroup = false },
        title = text,
        subtitle = subtitle,
        icon = icon,
        role = Role.Button,
        onClick = onClick,
        contentDescription = contentDescription,
        trailing = {

            Row(
                modifier = Modifier.padding(padding),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The trailing text is skipped only for null, so an empty string still takes up
                // its small padding.
                if (trailingText != null)
                    Text(
                        modifier = Modifier.padding(Spacing.small),
                        text = trailingText,
                        color =  MaterialTheme.colorScheme.onBackground,
                        textAlign = TextAlign.Center
                    )

                // No description is needed here because SettingsItem clears the semantics of
                // everything inside the row.
                Icon(
                    modifier = Modifier.size(Spacing.large),
                    painter = painterResource(iconRes),
                    tint = MaterialTheme.colorScheme.onBackground,
                    contentDescription = null,
                )
            }
        },
    )
}


/**
 * A row with a trailing switch. The default colors are read from MaterialTheme each time it is
 * composed, and the checked state stays with the caller.
 */
@Composable
@JvmName("settingsButtonSwitch")
fun SettingsButtonSwitch(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = MaterialTheme.colorScheme.onBackground,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    checkedColor: Color = MaterialTheme.colorScheme.primary,
) {
    // A tap on the row and a toggle of the switch both call `onCheckedChange` with the new value.
    // For example, tapping the row while `checked` is false calls `onCheckedChange(true)`, which
    // matches what the switch itself reports.
    SettingsItem(
        modifier = modifier.semantics { isTraversalGroup = false },
        title = text,
        color = color,
        role = Role.Switch,
        onClick = { onCheckedChange(!checked) },
        trailing = {
            TopBarSwitch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                checkedColor = checkedColor,
            )
        },
    )
}

/**
 * The common layout. `modifier` has no default, and `trailing` is drawn at the end of the row
 * after the text area.
 */
@Composable
fun SettingsItem(
    modifier: Modifier,
    title: String,
    subtitle: String? = null,
    color: Color = MaterialTheme.colorScheme.onBackground,
    @DrawableRes icon: Int? = null,
    role: Role,
    onClick: () -> Unit,
    contentDescription: String? = null,
    trailing: @Composable() () -> Unit,
) {
    Row(
        modifier =
            modifier
                .clearAndSetSemantics {
                    // Replaces the children's semantics with one click action labelled by the
                    // title. Returning true reports the action as handled to the accessibility
                    // service.
                    this.onClick(label = title) {
                        onClick.invoke()
                        true
                    }
                    this.role = role
                    // If this is left unset, the row exposes no description, and the title reaches
                    // accessibility services only as the click label.
                    if (contentDescription != null) {
                        this.contentDescription = contentDescription
                    }
                }
                .clickable(role = role, onClick = onClick)
                .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight gives the text area all the width left after the trailing content, so a long
        // title is shortened with an ellipsis instead of pushing the trailing content off the row.
        Box(
            modifier = Modifier.weight(1f).padding(vertical = Spacing.small),
        ) {
            Row(
                modifier = Modifier.padding(vertical = Spacing.xxSmall),
                horizontalArrangement = Arrangement.spacedBy(Spacing.xSmall),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // `Color.Unspecified` draws the leading drawable in its own colors, without a
                // tint.
                if (icon != null) {
                    Icon(
                        painter = painterResource(icon),
                        contentDescription = null,
                        tint = Color.Unspecified,
                    )
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The title stays on one line and ends in an ellipsis when it is too long.
                    Text(
                        text = title,
                        style = MaterialTheme.typography.titleSmall,
                        color = color,
                        maxLines = 1,
                        softWrap = false,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // The subtitle line appears only when it is non-null, in the secondary text
                    // color.
                    if (subtitle != null) {
                        Text(
                            text = subtitle,
                            style = MaterialTheme.typography.bodySmall,
                            color = AppColors.secondaryText,
                            maxLines = 1,
                            softWrap = false,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
            }
        }
        // Drawn after the weighted Box, so it sits at the row's end edge.
        trailing()
    }
}

/**
 * A row whose tap puts the subtitle on the system clipboard, with a copy icon as the trailing
 * image.
 */
@Composable
@JvmName("settingsItemCopyable")
fun SettingsItemCopyable(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String?,
) {
    val clipboard = LocalClipboard.current
    // Clipboard writes through `setClipEntry` are suspending, so they run in a scope that is tied
    // to this composable's place in the composition.
    val coroutineScope = rememberCoroutineScope()
    SettingsButton(
        modifier = modifier,
        text = title,
        subtitle = subtitle,
        iconRes = R.drawable.ic_content_copy,
        padding = PaddingValues(end = Spacing.medium),
        onClick = {
            coroutineScope.launch {
                // A new plain-text clip replaces the clipboard's contents on each tap.
                clipboard.setClipEntry(ClipEntry(ClipData.newPlainText("label", subtitle)))
            }
        },
    )
}

/** The switch at the end of a settings row; checkedColor fills its track when on. */
@Composable
fun TopBarSwitch(checked: Boolean, onCheckedChange: (Boolean) -> Unit, checkedColor: Color) {
    // Only the checked track color is overridden. Every other switch color comes from the Material
    // defaults.
    androidx.compose.material3.Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        colors = androidx.compose.material3.SwitchDefaults.colors(checkedTrackColor = checkedColor),
    )
}
