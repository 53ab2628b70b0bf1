/*
 * Loads a station logo with Glide into the given modifier, filling its width.
 */
package com.cylara.composables.listentab.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage

/** The station's logo, scaled to the width it is given. */
@Composable
fun BrandLogo(logo: String?, modifier: Modifier = Modifier) {
    // FillWidth keeps the aspect ratio, so the height follows from the width.
    GlideImage(
        imageModel = { logo ?: "" },
        modifier = modifier,
        imageOptions = ImageOptions(contentScale = ContentScale.FillWidth)
    )
}
