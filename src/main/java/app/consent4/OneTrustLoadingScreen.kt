/*
 * Shows a full-screen loading state: a white circular progress spinner drawn over the app's
 * background colour.
 */
package app.consent4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import designsystem.icons.AppColors

@Composable
fun OneTrustLoadingScreen() {
    Box(
        modifier =
            Modifier
                .background(AppColors.Background)
                .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The spinner's own align modifier centres it, overriding the box's top-start content
        // alignment.
        CircularProgressIndicator(
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
        )
    }
}
