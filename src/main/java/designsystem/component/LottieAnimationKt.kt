/*
 * Loads a Lottie composition from a raw resource and passes it to the library's LottieAnimation,
 * forwarding play state, iteration count and scaling unchanged.
 */
package designsystem.component

import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * The composition's value stays null while the raw resource is still loading, and this overload is
 * chosen over the library's because it takes a resource id rather than a composition.
 */
@Composable
fun LottieAnimation(
    @RawRes rawRes: Int,
    modifier: Modifier,
    playing: Boolean,
    iterations: Int,
    scale: ContentScale = ContentScale.Fit,
) {
    // Composition state
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(rawRes))

    // Configure animation
    LottieAnimation(
        composition = composition.value,
        modifier = modifier,
        isPlaying = playing,
        iterations = iterations,
        contentScale = scale,
    )
}
