/*
 * Shared text styles for the sign-in screens. Colours come as hex strings read by getParse. The
 * title is bold 20sp at full width, and the link is underlined.
 */
package com.talrebex.vlauthentication.presentation.uicomponents

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.talrebex.vlauthentication.presentation.authUtils.getParse

/** A screen title in the given "#rrggbb" colour, announced as a heading. */
@Composable
fun TextViewTitle(text: String, colorHex: String, isCenterAlign: Boolean = false) {
    // The full width lets the centre alignment take effect, because a wrap-width Text would have
    // no spare space to centre in.
    Text(
        text = text,
        color = getParse(colorHex),
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        textAlign = if (isCenterAlign) TextAlign.Center else TextAlign.Start,
        modifier = Modifier.fillMaxWidth().semantics { heading() }
    )
}

/** An underlined text link; the caller's modifier carries the click. */
@Composable
fun TextViewUnderLined(modifier: Modifier, text: String, colorHex: String) {
    // No size or weight is set, so the surrounding text style applies.
    Text(text = text, color = getParse(colorHex), textDecoration = TextDecoration.Underline, modifier = modifier)
}
