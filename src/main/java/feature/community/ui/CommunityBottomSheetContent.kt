package feature.community.ui

import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.window.DialogWindowProvider
import androidx.fragment.compose.AndroidFragment
import androidx.fragment.compose.rememberFragmentState
import app.comments2.CommentsFragment
import feature.community.model.CommunityMode

@Composable
fun CommunityBottomSheetContent(
        heightFraction: Float,
        containerId: String,
        title: String,
        link: String,
        imageUrl: String,
        mode: CommunityMode,
        dialogVisible: MutableState<Boolean>
) {
    val view = LocalView.current
    // The cast yields null when this content is not hosted in a dialog window, and then both
    // window calls below are skipped.
    val provider = view.parent as? DialogWindowProvider
    val window = provider?.window
    // Drop the dialog window's dim (FLAG_DIM_BEHIND) behind the sheet
    window?.clearFlags(0x2)
    // A zero dim amount leaves the area behind the sheet undimmed.
    window?.setDimAmount(0f)
    val density = LocalDensity.current
    val windowInfo = LocalWindowInfo.current
    val containerHeight = windowInfo.containerSize.height
    val containerHeightDp = density.run { containerHeight.toDp() }
    // Container height in px is turned into dp and then scaled, e.g. 2000 px at density 2.5 gives
    // 800 dp, times 0.75 gives 600 dp.
    val sheetHeight = containerHeightDp * heightFraction
    // The Bundle is rebuilt only when containerId, title, link, image URL or mode change.
    val arguments = remember(containerId, title, link, imageUrl, mode) { Bundle().apply { putString("arg_container_id", containerId); putString("arg_link", link); putString("arg_title", title); putString("arg_image_url", imageUrl); putSerializable("arg_mode", mode) } }
    val baseModifier = Modifier
    val widthModifier = baseModifier.fillMaxWidth()
    val sheetModifier = widthModifier.height(sheetHeight)
    // Remembered without keys, so this keeps the dialogVisible state from the first composition.
    // The fragment's action handler shows the dialog, whatever event it is handed.
    val onUpdate = remember { { fragment: CommentsFragment -> fragment.actionHandler = { _, _ -> dialogVisible.value = true } } }
    val fragmentState = rememberFragmentState()
    AndroidFragment<CommentsFragment>(
        modifier = sheetModifier,
        fragmentState = fragmentState,
        arguments = arguments,
        onUpdate = onUpdate
    )
}
