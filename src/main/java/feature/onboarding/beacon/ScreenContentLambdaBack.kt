package feature.onboarding.beacon

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.button.BackButton

/** The AMA page's top bar: the app's back button, which calls [onBack]. */
@Composable
fun ScreenContentLambda(onBack: () -> Unit) {
    BackButton(onBack, Modifier)
}
