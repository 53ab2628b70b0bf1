package onboarding.beacon.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import app.designsystem.theme.BeaconColors
import app.R
import app.designsystem.theme.BeaconTheme

/**
 * Header image on top, caller content in the middle, then a backdrop box as tall as the measured
 * image.
 */
@Composable
fun BeaconOnboardingBackground(modifier: Modifier, content: @Composable BoxScope.() -> Unit) {
  // 1) Measured height of the header image, in pixels
  var heightPx by remember { mutableIntStateOf(0) }
  val density = LocalDensity.current
  // Zero until the image is measured, so the backdrop starts with no height and grows after a
  // recomposition.
  val heightDp = with(density) { heightPx.toDp() }

  val colors = BeaconTheme.colors

  Column(
    modifier = modifier
      .fillMaxSize()
      .background(color = colors.switchAlt),
    verticalArrangement = Arrangement.Top

  ) {
    // Writing heightPx from onSizeChanged recomposes this layout, so the backdrop follows any
    // later image size change.
    Image(
      painter = painterResource(R.drawable.onboarding_safety_bkgd),
      contentDescription = null,
      modifier = Modifier
        // 2) let the image fill the full width
        .fillMaxWidth()
        // 3) read your asset’s height once it’s laid out
        .onSizeChanged { size -> heightPx = size.height },
      contentScale = ContentScale.FillWidth
    )

    // Gets the height left after the image and backdrop, so the image's height is taken twice: in
    // an 800px column, a 300px image leaves 200px for content.
    Box(
      modifier = Modifier
        .fillMaxWidth()
        // take the remaining space below the image
        .weight(1f),
      contentAlignment = Alignment.TopStart,
      content = content,
    )

    // 4) draw the backdrop box below the content,
    //    with the same height as the image
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .height(heightDp)
        .background(BeaconColors.Backdrop)
    )
  }
}
