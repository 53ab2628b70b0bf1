/*
 * Small pieces for the headers: icons tinted with the caller's colour, each with a fixed spoken
 * description, a button that clears the search, and a plain single-line text field.
 */
package app.ui.header2

import androidx.annotation.DrawableRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.R
import designsystem.icons.AppColors

/** The kinds of the headers' back button, each with its icon. */
enum class OnboardingCardUpdate(@DrawableRes val icon: Int) { BACK(R.drawable.ic_back_final) }

/**
 * The drawable comes from the enum entry, so a new back style only needs a new entry.
 */
@Composable
fun BackButtonContent(kind: OnboardingCardUpdate, color: Color) =
    Icon(painterResource(kind.icon), contentDescription = "Back", tint = color)

/**
 * One icon and one description serve both the close and the clear action.
 */
@Composable
fun CloseOrClearIcon(color: Color) = Icon(painterResource(R.drawable.ic_close), contentDescription = "Close/Clear", tint = color)

@Composable
fun FilledShareIcon(color: Color) = Icon(Icons.Filled.Share, contentDescription = "Share content", tint = color)

/** Clears the search: hands an empty text to [onValueChange]. */
@Composable
fun ClearSearchButton(onValueChange: (String) -> Unit) = closeOrClearButton({ onValueChange("") }, AppColors.closeButton)

/**
 * No label is set, so the placeholder text is the field's only hint; enabled false blocks editing.
 */
@Composable
fun TextFieldWithClearButton(value: String, onValueChange: (String) -> Unit, placeholder: String, enabled: Boolean) =
    TextField(value = value, onValueChange = onValueChange, enabled = enabled, singleLine = true, placeholder = { Text(placeholder) })
