package app.playersheet

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

/**
 * Sheet 控制对象，封装协程作用域与 SheetState。
 */
class SheetControl(
    val scope: CoroutineScope,
    val sheetState: SheetState
)
