/*
 * Draws the paywall body as the content lambda of a scaffold, choosing a loading spinner, an error
 * screen with retry, or the offer list from the UI status, and can lay a modal bottom sheet over
 * it. Every piece of state and each callback comes in through the constructor, so the class holds
 * no state of its own and only draws what it is given.
 */
package app.billing5

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.PaddingValues
import designsystem.icons.AppColors

private class SubscriptionPaywallScaffoldContent(
    private val showBottomSheet: Boolean,
    private val onDismissBottomSheet: () -> Unit,
    private val uiState: SubscriptionUiState,
    private val onRetry: () -> Unit,
    private val onOfferSelected: (Any) -> Unit,
    private val onPurchase: () -> Unit,
    private val onRestorePurchases: () -> Unit,
    private val onBack: () -> Unit,
    private val sheetEnabled: Boolean,
    private val sheetItems: List<Any>,
    private val onSheetItemSelected: (Any) -> Unit
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(padding: PaddingValues) {
        // Padding is applied before fillMaxSize so the box fills only the space left inside the
        // scaffold's insets.
        Box(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            when (val status = uiState.status) {
                CardRotationBlock -> CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = AppColors.progressIndicator
                )
                is Error -> ErrorScreen(status.error, onRetry)
                // Both loaded statuses draw the same content, and the list shown comes from
                // uiState.offers, not from uiState.products.
                CardFaceContent, CardContentLambda -> SubscriptionPaywallContent(
                    products = uiState.offers,
                    benefits = uiState.benefits,
                    isPurchasing = uiState.isPurchasing,
                    onOfferSelected = onOfferSelected,
                    onPurchase = onPurchase,
                    onRestorePurchases = onRestorePurchases,
                    onBack = onBack,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }

        // The sheet is composed only while showBottomSheet is true; a dismiss just calls
        // onDismissBottomSheet, so the sheet stays until the caller passes false.
        if (showBottomSheet) {
            ModalBottomSheet(onDismissRequest = onDismissBottomSheet) {
                SettingBottomSheetContent(
                    sheetEnabled = sheetEnabled,
                    sheetItems = sheetItems,
                    onSheetItemSelected = onSheetItemSelected
                )
            }
        }
    }
}
