/*
 * Hosts the comments content in a full-screen transparent box that holds a modal bottom sheet, and
 * a dialog that two remembered booleans control. The sheet content sets dialogVisible to true
 * through the fragment's action handler. Back or a sheet dismiss hides the sheet and calls
 * settingsInvoker. Confirming the dialog hides both and calls navAction.
 */
package feature.community.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.util5.dialogHost
import feature.community.model.CommunityMode

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommunityScreen(
    mode: CommunityMode,
    containerId: String,
    title: String,
    link: String = "",
    imageUrl: String = "",
    heightFraction: Float = 0.75f,
    navAction: () -> Unit,
    settingsInvoker: () -> Unit
) {
    // Starts true so the sheet shows on first composition. Once it turns false, no code here sets
    // it back, so the sheet leaves composition for good.
    val sheetVisible = remember { mutableStateOf(true) }
    // Passed down to the sheet content, which sets it to true.
    val dialogVisible = remember { mutableStateOf(false) }
    // With skipPartiallyExpanded, the sheet opens fully and never rests at half height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Back is intercepted only while the sheet is shown. It hides the sheet before calling
    // settingsInvoker, the same as a dismiss.
    BackHandler(sheetVisible.value) { sheetVisible.value = false; settingsInvoker() }
    Box(modifier = Modifier.fillMaxSize().background(Color.Transparent)) {
        if (sheetVisible.value) ModalBottomSheet(
            onDismissRequest = { sheetVisible.value = false; settingsInvoker() },
            sheetState = sheetState,
            scrimColor = Color.Transparent,
            containerColor = Color.White,
            dragHandle = null,
            contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
            content = { CommunityBottomSheetContent(heightFraction, containerId, title, link, imageUrl, mode, dialogVisible) }
        )
    }
    // Dismissing the dialog only hides it. The confirm action hides the dialog and the sheet, then
    // calls navAction.
    dialogHost(dialogVisible.value, { dialogVisible.value = false }, { dialogVisible.value = false; sheetVisible.value = false; navAction() })
}
