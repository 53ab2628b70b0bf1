/*
 * Supplies Compose header pieces: icon buttons, top bar variants, title texts, a brand logo and a
 * helper for the navigation bar icon color. Each header variant passes its color, modifier and
 * leading, title and action slots to BaseTopAppBar and differs only in the color, the title
 * content and the size flag it picks. Callers are expected to fill those slots with the buttons
 * and titles defined here. The JvmName and JvmMultifileClass annotations let these top-level
 * functions share one Java facade class with any other file that declares the same name.
 */
@file:JvmName("HeaderComponentKt2")
@file:JvmMultifileClass

package app.ui.header2

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.focusable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import app.R
import app.designsystem.layout.rememberScale
import app.designsystem.layout.scaleHeight
import designsystem.icons.AppColors
import designsystem.icons.titleStyle

/**
 * The kind defaults to BACK and, with the color, is forwarded unchanged to BackButtonContent,
 * while IconButton supplies the touch target and click handling.
 */
@Composable
fun backButton(
        onClick: () -> Unit,
        color: Color,
        kind: OnboardingCardUpdate = OnboardingCardUpdate.BACK,
) {
    IconButton(onClick = onClick) { BackButtonContent(kind = kind, color = color) }
}

@Composable
fun closeOrClearButton(onClick: () -> Unit, color: Color) =
        IconButton(onClick = onClick) { CloseOrClearIcon(color) }

/**
 * When enabled is false, IconButton ignores clicks and shows its disabled state, but the icon
 * still gets the caller's color.
 */
@Composable
fun shareButton(color: Color, onClick: () -> Unit, enabled: Boolean) =
        IconButton(onClick = onClick, enabled = enabled) { FilledShareIcon(color) }

/**
 * The size flag is always true here, and the nullable leading is wrapped in a lambda, so a null
 * leading becomes an empty slot rather than a null one.
 */
@Composable
fun primaryHeader(
        color: Color = AppColors.primaryHeaderColor,
        modifier: Modifier = Modifier,
        leading: (@Composable () -> Unit)? = null,
        title: @Composable () -> Unit,
        actions: @Composable RowScope.() -> Unit = {},
) =
        BaseTopAppBar(
                color = color,
                modifier = modifier,
                leading = { leading?.invoke() },
                title = title,
                actions = actions,
                isLarge = true,
        )

@Composable
fun brandLogo(
        modifier: Modifier = Modifier,
        contentDescription: String = "",
        alternate: Boolean = false,
) {
    // Focusable and indication share this one interaction source, so focus changes drive the
    // visual indication; nothing makes the logo clickable.
    val interactionSource = remember { MutableInteractionSource() }
    val indication: Indication = LocalIndication.current
    // The 28.dp height is passed through scaleHeight with the remembered dimensions instead of
    // being used directly.
    val dimensions = rememberScale()
    val itemModifier =
            modifier
                    .height(scaleHeight(28.dp, dimensions))
                    .focusable(interactionSource = interactionSource)
                    .indication(interactionSource = interactionSource, indication = indication)
                    .clearAndSetSemantics { this.contentDescription = contentDescription }
    val icon = if (alternate) R.drawable.brand_logo_dark else R.drawable.brand_logo
    Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = itemModifier,
    )
}

/**
 * The title slot is always the text field, and enabled only reaches that field. The default
 * trailing slot clears the text through the same onValueChange, and no size flag is passed, so
 * BaseTopAppBar's default applies.
 */
@Suppress("ModifierMissing")
@Composable
fun searchHeader(
        modifier: Modifier = Modifier,
        leading: (@Composable () -> Unit)? = null,
        searchValue: String,
        onValueChange: (String) -> Unit,
        placeholder: String,
        color: Color,
        enabled: Boolean,
        trailing: @Composable RowScope.() -> Unit = { ClearSearchButton(onValueChange) },
) =
        BaseTopAppBar(
                color = color,
                modifier = modifier,
                leading = { leading?.invoke() },
                title = { TextFieldWithClearButton(searchValue, onValueChange, placeholder, enabled) },
                actions = trailing,
        )

/**
 * The color is fixed to the secondary header color and enabled is sent as the size flag, so the
 * bar is only large when a caller opts in; leading is passed as is, null included.
 */
@Suppress("ModifierMissing")
@Composable
fun secondaryHeader(
        modifier: Modifier = Modifier,
        leading: (@Composable () -> Unit)? = null,
        title: @Composable () -> Unit = {},
        actions: @Composable RowScope.() -> Unit = {},
        enabled: Boolean = false,
) =
        BaseTopAppBar(
                color = AppColors.secondaryHeaderColor,
                modifier = modifier,
                leading = leading,
                title = title,
                actions = actions,
                isLarge = enabled,
        )

@Suppress("ModifierMissing")
@Composable
fun secondaryHeaderTitle(modifier: Modifier = Modifier, text: String) =
        Text(
                text = text,
                modifier = modifier,
                style = MaterialTheme.typography.titleStyle,
        )

/**
 * The title stays on a single centered line and cuts off long text with an ellipsis.
 */
@Composable
fun centeredHeaderTitle(text: String) =
        Text(
                modifier = Modifier,
                text = text,
                style = MaterialTheme.typography.titleMedium,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
        )


@Composable
fun setNavigationBarIconsColor(isLite: Boolean) {
    val view = LocalView.current
    // Without a hosting Activity there is no window to change, so the function returns before
    // registering the effect.
    val context = view.context as? Activity ?: return // return if view.getContext() is not an Activity

    SideEffect {
        // SideEffect runs after every successful composition, so a new isLite value is applied
        // again. For example, isLite true sets the light-appearance flag to false, which gives
        // light navigation bar icons.
        WindowCompat.getInsetsController(context.window, view).isAppearanceLightNavigationBars = !isLite
    }
}
