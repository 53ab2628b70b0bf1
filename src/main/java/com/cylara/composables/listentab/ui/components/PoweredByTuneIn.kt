/*
 * Shows a logo image loaded through Glide from a URL string, scaled to fill the available width,
 * with the powered_by_tunein drawable shown in previews.
 */
package com.cylara.composables.listentab.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import com.cylara.R
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage

@Preview
@Composable
private fun PowerByTuneInPreview() {
    PoweredByTuneIn(logo = "https://cdn.example/images/audio-logo.png")
}
@Composable
fun PoweredByTuneIn(logo: String?, modifier: Modifier = Modifier) {
    GlideImage(
        imageModel = { logo ?: "" },
        modifier = modifier,
        imageOptions = ImageOptions(contentScale = ContentScale.FillWidth),
        previewPlaceholder = R.drawable.powered_by_tunein
    )
}
