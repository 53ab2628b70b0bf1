/*
 * Lays out the onboarding screen as two full-width columns inside a top-start Box. One column
 * holds the card and indicator, the other the logo and title. Each column is moved down by its own
 * offset from dimensions. Because a Box stacks its children, the columns overlap instead of
 * following each other. The logo and title column is drawn last, so it sits on top wherever they
 * meet. The caller's modifier is applied only to the outer Box.
 */
package app.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.accessibility.OnboardingDimensions

@Composable
fun OnboardingScreen(
    dimensions: OnboardingDimensions,
    modifier: Modifier,
    cardContent: @Composable () -> Unit,
    indicatorContent: @Composable () -> Unit,
    logoContent: @Composable () -> Unit,
    titleContent: @Composable () -> Unit,
) {
    // Box draws its children in order, so a later column covers an earlier one where they overlap.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.fillMaxWidth().offset(y = dimensions.iconAndCardOffsetY.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            cardContent()
            indicatorContent()
        }
        // Only this column spaces its children with logoAndTitleSpacing; card and indicator in the
        // first column have no gap between them.
        Column(
            modifier = Modifier.fillMaxWidth().offset(y = dimensions.logoAndTitleOffsetY.dp),
            verticalArrangement = Arrangement.spacedBy(dimensions.logoAndTitleSpacing.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            logoContent()
            titleContent()
        }
    }
}
