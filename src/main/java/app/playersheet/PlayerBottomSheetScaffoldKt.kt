/*
 * Lays out a player and a playlist above a Material 3 bottom sheet whose peek height follows the
 * space left below the player. Layout callbacks on the scaffold, top bar, player, playlist and
 * drag handle write measured pixel heights into shared int states. Recomposition then derives an
 * animated peek height and a maximum sheet height from those states. The sheet starts hidden. A
 * SheetControl that bundles this composition's coroutine scope and the sheet state is passed to
 * the playlist and sheet content, so they can move the sheet, for example through hideSheet or
 * partialExpandSheet.
 */
package app.playersheet

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import app.designsystem.theme.BeaconTheme.LocalColors as LocalBeaconColors
import app.designsystem.theme.BeaconTheme.LocalShapes as LocalBeaconShapes
import app.designsystem.theme.BeaconTheme.LocalSpacing as LocalBeaconSpacing

/**
 * 播放器底部抽屉 Scaffold：
 * - 以 BottomSheetScaffold 承载播放器、播放列表与抽屉内容；
 * - Peek 高度由 onGloballyPositioned 度量的高度计算，并以动画过渡。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlayerBottomSheetScaffold(
    playerContent: @Composable () -> Unit,
    playlistContent: @Composable (SheetControl) -> Unit,
    sheetContent: @Composable (SheetControl) -> Unit,
    modifier: Modifier = Modifier,
    trailingContent: @Composable () -> Unit,
    backgroundColor: Color = LocalBeaconColors.current.textSecondary,
    sheetShape: RoundedCornerShape = LocalBeaconShapes.current.xxxl,
    sheetContainerColor: Color = LocalBeaconColors.current.textSecondary,
) {
    // Used to convert the pixel measurements into Dp for the peek and maximum heights.
    val density = LocalDensity.current
    // This scope is tied to the composition, so sheet animations launched through SheetControl are
    // cancelled when the scaffold leaves composition.
    val coroutine = rememberCoroutineScope()
    val spacing = LocalBeaconSpacing.current // 抽屉最大高度需预留的间距
    // 顶部圆角半径（px）
    val partialHeight = sheetShape.topStart.toPx(Size.Zero, density)

    /** 播放器下方剩余高度（px）。*/
    val stackedHeight = remember { mutableIntStateOf(0) }
    /** 播放列表高度（px）。*/
    val playlistHeight = remember { mutableIntStateOf(0) }
    /** 播放器高度（px）。*/
    val playerHeight = remember { mutableIntStateOf(0) }
    /** 脚手架总高度（px）。*/
    val scaffoldHeight = remember { mutableIntStateOf(0) }
    /** 顶部栏高度（px）。*/
    val topBarHeight = remember { mutableIntStateOf(0) }
    /** 抽屉拖拽手柄高度（px）。*/
    val sheetContentHeight = remember { mutableIntStateOf(0) }

    // Peek 高度：剩余高度 + 顶部圆角高度
    val partialChordHeight = with(density) { stackedHeight.intValue.toDp() + partialHeight.toDp() }
    // 抽屉最大高度：可用高度减去间距；尚未测量时不限制
    val sheetHeight =
        (scaffoldHeight.intValue - playlistHeight.intValue - sheetContentHeight.intValue).let {
            // When the difference is zero or negative the sheet is unbounded, which includes the
            // first frame when every height is still 0. Example: scaffold 2000px, playlist 500px
            // and handle 50px give 1450px, which is converted to Dp before the medium spacing is
            // subtracted.
            if (it > 0) with(density) { it.toDp() } - spacing.medium else Dp.Infinity
        }

    // skipHiddenState must be false so that Hidden is accepted as the initial value and hide() can
    // animate back to it.
    val sheetState = rememberStandardBottomSheetState(initialValue = SheetValue.Hidden, skipHiddenState = false)
    // The scaffold state wraps the same sheetState, so calls made through SheetControl move the
    // sheet this scaffold draws.
    val scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = sheetState)
    // Keyed on the scope and the state, so one SheetControl instance survives recompositions and
    // is rebuilt only when either key changes.
    val sheetControl = remember(coroutine, sheetState) {
        SheetControl(coroutine, sheetState)
    }

    // Animates toward the newly derived peek height on each measurement change, so the sheet
    // glides rather than jumps when the player resizes.
    val sheetPeekHeight by animateDpAsState(
        partialChordHeight,
        label = "sheetPeek"
    )

    // 根背景容器
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor)
            .systemBarsPadding()
            .clipToBounds()
    ) {
        BottomSheetScaffold(
            sheetContent = {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = sheetHeight)
                ) {
                    // The enclosing Box caps this content at sheetHeight, keeping room for the
                    // playlist, the handle and the spacing.
                    sheetContent(sheetControl)
                }
            },
            modifier = Modifier
                .fillMaxSize()
                .onGloballyPositioned {
                    scaffoldHeight.intValue = it.size.height
                    // Recomputed here and in the top bar's and player's callbacks because any layout
                    // may report first; each uses the others' latest values. Example: scaffold 2000px,
                    // top bar 100px, player 1200px gives 700px, and a taller player clamps to 0.
                    stackedHeight.intValue =
                        (it.size.height - topBarHeight.intValue - playerHeight.intValue).coerceAtLeast(0)
                },
            scaffoldState = scaffoldState,
            sheetPeekHeight = sheetPeekHeight,
            sheetShape = RoundedCornerShape(
                topStart = sheetShape.topStart,
                topEnd = sheetShape.topEnd,
                bottomEnd = CornerSize(0),
                bottomStart = CornerSize(0)
            ),
            sheetContainerColor = sheetContainerColor,
            sheetDragHandle = {
                Box(
                    modifier = Modifier.onGloballyPositioned {
                        // The handle's height is subtracted in sheetHeight, so the content cap
                        // leaves room for the handle.
                        sheetContentHeight.intValue = it.size.height
                    }
                ) {
                    // The standard Material 3 handle.
                    BottomSheetDefaults.DragHandle()
                }
            },
            sheetSwipeEnabled = true,
            topBar = {
                Box(
                    modifier = Modifier.onGloballyPositioned {
                        // The top bar shifts the body down, so its height reduces the remaining height.
                        topBarHeight.intValue = it.size.height
                        stackedHeight.intValue =
                            (scaffoldHeight.intValue - it.size.height - playerHeight.intValue).coerceAtLeast(0)
                    }
                ) {
                    // This content sits in the topBar slot, so its measured height is what reduces
                    // the peek height.
                    trailingContent()
                }
            },
            containerColor = backgroundColor
        ) { innerPadding ->
            Column(modifier = Modifier.fillMaxSize()) {
                // The player's height is subtracted from the scaffold height; whatever remains
                // below it becomes the peek height.
                Box(
                    modifier = Modifier.onGloballyPositioned {
                        playerHeight.intValue = it.size.height
                        // Uses the same formula as the scaffold and top bar callbacks, but with
                        // this box's freshly measured height.
                        stackedHeight.intValue =
                            (scaffoldHeight.intValue - topBarHeight.intValue - it.size.height).coerceAtLeast(0)
                    }
                ) {
                    playerContent()
                }
                // The playlist height feeds only sheetHeight, not the peek height, so a taller
                // playlist lowers the sheet's maximum height.
                Box(
                    modifier = Modifier.onGloballyPositioned {
                        playlistHeight.intValue = it.size.height
                    }
                ) {
                    // The playlist receives the control so it can expand or hide the sheet.
                    playlistContent(sheetControl)
                }
            }
        }
    }
}
