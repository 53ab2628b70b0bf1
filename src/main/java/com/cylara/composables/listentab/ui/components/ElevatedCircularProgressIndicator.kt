/*
 * Wraps an indeterminate Material 3 circular progress indicator in a circular Surface whose shadow
 * elevation lifts the spinner above the content beneath it. The caller sizes and places it through
 * the modifier.
 */
package com.cylara.composables.listentab.ui.components

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ElevatedCircularProgressIndicator(
    modifier: Modifier = Modifier,
    elevation: Dp = 10.dp
) {
    // CircleShape makes the shadow follow the round outline instead of a rectangle.
    Surface(
        shape = CircleShape,
        shadowElevation = elevation,
        modifier = modifier
    ){
        CircularProgressIndicator()

    }

}

@Preview
@Composable
fun ElevatedCircularProgressIndicatorPreview() {
    ElevatedCircularProgressIndicator(
        modifier = Modifier,
        elevation = 10.dp
    )
}
