/*
 * Renders a themed card that lists password requirements: a bold title, three bulleted rule lines
 * and a smaller footer, all in the theme's text colour. BeaconPasswordRules reads spacing,
 * typography and colours from BeaconTheme. It passes the regular label style and the shared colour
 * into BulletRow. BulletRow draws a bullet glyph, a fixed gap and the rule text side by side.
 */
@file:JvmName("PasswordRulesKt")

package app.ui.form

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import app.R
import app.designsystem.theme.BeaconTheme

@Composable
fun BeaconPasswordRules(modifier: Modifier = Modifier) {
    val spacing = BeaconTheme.spacing
    val typography = BeaconTheme.typography
    val colors = BeaconTheme.colors

    // One colour is shared by the title, every bullet row and the footer, so changing it here
    // recolours the whole card.
    val rulesColor = colors.textColor

    // The caller's modifier comes first, then full width, the rounded background and finally
    // padding, so the fill covers the padded area and the content sits inside it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colors.background, BeaconTheme.shapes.rounded)
            .padding(spacing.padding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.password_rules_title),
            color = rulesColor,
            style = typography.labelLgBold
        )

        // Gaps appear only above and below the block of rules; the three BulletRows stack with no
        // spacing between them.
        Spacer(Modifier.height(spacing.gap))

        BulletRow(
            text = stringResource(R.string.password_rule_1),
            style = typography.labelLgRegular,
            color = rulesColor
        )

        BulletRow(
            text = stringResource(R.string.password_rule_2),
            style = typography.labelLgRegular,
            color = rulesColor
        )

        BulletRow(
            text = stringResource(R.string.password_rule_3),
            style = typography.labelLgRegular,
            color = rulesColor
        )

        Spacer(Modifier.height(spacing.gap))

        Text(
            text = stringResource(R.string.password_rules_footer),
            color = rulesColor,
            style = typography.labelMdRegular
        )
    }
}

@Composable
@JvmName("BulletRow")
fun BulletRow(
    text: String,
    style: TextStyle,
    color: Color,
) {
    val spacing = BeaconTheme.spacing
    // Top alignment keeps the bullet beside the first line when long rule text wraps.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = "\u2022",
            color = color,
            style = style
        )
        Spacer(Modifier.width(spacing.bulletGap))
        Text(
            text = text,
            color = color,
            style = style
        )
    }
}
