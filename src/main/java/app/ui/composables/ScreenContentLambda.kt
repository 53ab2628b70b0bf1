/*
 * Draws one of four composable bodies, chosen by kind, from seven untyped argument slots plus a
 * callback. Each branch casts the slots to the types it expects, so the slot order the caller uses
 * must match that branch, or a ClassCastException is thrown during composition. The two secondary
 * constructors fix that order for kind 3 and kind 2. Kinds 0 and 3 build lazy row or column
 * content inside remember, so the builders are created again only when their keys change. Kind 1
 * never reads the invocation argument.
 */
package app.ui.composables

import app.designsystem.theme.BeaconSpacing
import app.listing.ListingData
import app.livetv.player.TapGestureHandler
import app.model.RailType
import app.playersheet.SheetControl
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import callbacks.StateCallbacks
import config.ListingSettings
import dialog.MessageDialog
import feed.FeedState
import header.SectionHeader
import insets.bottomContentPadding
import settings.SleSettingsSheet
import sheet.SheetMeasureCallbacks
import sizing.rememberItemSize
import preview.SleContent
import sle.SleLoaded
import sle.SleLoading
import sle.SleStateActions
import sle.SleUiState

/**
 * Composable content shared by several screens; [kind] selects which content is drawn
 * and how the captured arguments are read.
 */
@Suppress("UNCHECKED_CAST")
class ScreenContentLambda(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
    val fifthArg: Any?,
    val sixthArg: Any?,
    val seventhArg: Any?,
    val callback: Function<*>,
    val kind: Int,
) : @Composable (Any?) -> Unit {

    /**
     * Moves its parameters into the primary slots: listing first, modifier second, listState
     * third, settings fourth, itemModifier fifth, feedState sixth and itemContent seventh, with
     * onItemClick as the callback. Kind 3 matches no explicit case, so it falls to the else
     * branch.
     */
    constructor(
        modifier: Modifier,
        listState: LazyListState,
        listing: ListingData,
        settings: ListingSettings,
        itemModifier: Modifier,
        feedState: FeedState,
        onItemClick: Function1<*, *>,
        itemContent: Function2<*, *, *>,
    ) : this(listing, modifier, listState, settings, itemModifier, feedState, itemContent, onItemClick, 3)

    /**
     * uiState goes in firstArg and the autoplay, captions, notifications and share handlers fill
     * slots two to five. The dialog and settings visibility states go in slots six and seven, and
     * onEvent becomes the callback.
     */
    constructor(
        uiState: SleUiState,
        onEvent: Function1<*, *>,
        onAutoplayChange: Function1<*, *>,
        onCaptionsChange: Function1<*, *>,
        onNotificationsChange: Function1<*, *>,
        onShare: Function1<*, *>,
        dialogVisible: MutableState<*>,
        settingsVisible: MutableState<*>,
    ) : this(
        uiState,
        onAutoplayChange,
        onCaptionsChange,
        onNotificationsChange,
        onShare,
        dialogVisible,
        settingsVisible,
        onEvent,
        2,
    )

    /**
     * p1 must be a BoxWithConstraintsScope for kind 0 and the else branch, and PaddingValues for
     * kind 2.
     */
    @Composable
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Shorts carousel: header above a row of portrait cards sized from the available width
                val boxScope = p1 as BoxWithConstraintsScope
                val listing = firstArg as ListingData
                val spacing = sixthArg as BeaconSpacing
                val items = seventhArg as List<Any?>
                val onClick = callback as (Any?) -> Unit
                // The width comes from the box's maxWidth and the listing's layout for a vertical
                // rail. For example, a width of 180.dp gives a height of 320.dp below.
                val itemWidth = rememberItemSize(boxScope.maxWidth, listing.itemLayout, RailType.VERTICAL).width
                // 9:16 cards, so the height is the width divided by 9/16
                val itemHeight = itemWidth / 0.5625f
                Column(modifier = Modifier.fillMaxWidth()) {
                    SectionHeader(
                        title = secondArg as String,
                        subtitle = thirdArg as String?,
                        actionText = fourthArg as String?,
                        onActionClick = fifthArg as () -> Unit,
                    )
                    Spacer(modifier = Modifier.height(spacing.sectionSpacing))
                    // Keyed on the items, both sizes and onClick, so the row builder is replaced
                    // only when one of them changes. The dp sizes are passed on as raw floats.
                    val rowContent = remember(items, itemWidth, itemHeight, onClick) {
                        ShortsRowBuilder(items, itemWidth.value, itemHeight.value, onClick)
                    }
                    LazyRow(
                        modifier = Modifier.fillMaxWidth(),
                        contentPadding = PaddingValues(horizontal = spacing.space4),
                        horizontalArrangement = Arrangement.spacedBy(spacing.space3),
                        content = rowContent,
                    )
                }
            }
            1 -> {
                // Sheet scaffold body; while the sheet is shown, a full-size layer on top takes the touches
                val sheetState = firstArg as SheetState
                val sheetControl = secondArg as SheetControl
                Column(modifier = Modifier.fillMaxSize()) {
                    // Has no keys, so the four MutableIntState slots are read only on the first
                    // composition. Other states passed in later are not picked up.
                    val onPositioned = remember {
                        SheetMeasureCallbacks(
                            fourthArg as MutableIntState,
                            fifthArg as MutableIntState,
                            sixthArg as MutableIntState,
                            seventhArg as MutableIntState,
                            18,
                        )
                    }
                    // Only the callback slot's content is wrapped for position reporting. The
                    // thirdArg content is laid out under it in the same Column without that
                    // callback.
                    Box(modifier = Modifier.onGloballyPositioned(onPositioned)) {
                        (callback as @Composable (SheetControl) -> Unit)(sheetControl)
                    }
                    (thirdArg as @Composable (SheetControl) -> Unit)(sheetControl)
                }
                // The overlay is placed after the Column in the same parent, so it is drawn above
                // it. It is added for every sheet value other than Hidden.
                if (sheetState.currentValue != SheetValue.Hidden) {
                    // The handler is recreated only when a different SheetControl arrives.
                    val tapHandler = remember(sheetControl) { TapGestureHandler(sheetControl, 2) }
                    Box(modifier = Modifier.fillMaxSize().pointerInput(Unit, tapHandler))
                }
            }
            2 -> {
                // SLE screen: spinner while loading, otherwise the content plus the settings sheet or the dialog
                val paddingValues = p1 as PaddingValues
                // A state that is neither SleLoading nor SleLoaded draws nothing.
                when (val uiState = firstArg as SleUiState) {
                    SleLoading -> {
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator()
                        }
                    }
                    is SleLoaded -> {
                        val dialogVisible = sixthArg as MutableState<Boolean>
                        // Keyed on uiState, so the callback always wraps the loaded state that is
                        // currently shown, together with the dialog flag.
                        val onShowDialog = remember(uiState) { StateCallbacks(uiState, dialogVisible, 23) }
                        SleContent(
                            Modifier.padding(paddingValues).fillMaxSize(),
                            uiState,
                            callback as (Any?) -> Unit,
                            onShowDialog,
                        )
                        val settingsVisible = seventhArg as MutableState<Boolean>
                        // The settings sheet takes precedence: when both flags are true, only the
                        // sheet is shown and the dialog waits until settings closes.
                        if (settingsVisible.value) {
                            val detail = uiState.detail
                            // When detail is null, autoplay defaults to on and notifications and
                            // captions to off. Captions is passed to the sheet before
                            // notifications.
                            val autoplayEnabled = detail?.autoplayEnabled ?: true
                            val notificationsEnabled = detail?.notificationsEnabled ?: false
                            val captionsEnabled = detail?.captionsEnabled ?: false
                            // Created once while the sheet stays in composition. When the sheet
                            // branch leaves composition, this remembered action is dropped.
                            val onDismiss = remember { SleStateActions(settingsVisible, 1) }
                            SleSettingsSheet(
                                uiState.content,
                                autoplayEnabled,
                                captionsEnabled,
                                notificationsEnabled,
                                onDismiss,
                                secondArg as (Any?) -> Unit,
                                thirdArg as (Any?) -> Unit,
                                fourthArg as (Any?) -> Unit,
                                fifthArg as (Any?) -> Unit,
                            )
                        } else if (dialogVisible.value) {
                            // Created once while the dialog branch stays in composition.
                            val onDismiss = remember { SleStateActions(dialogVisible, 2) }
                            MessageDialog(onDismiss)
                        }
                    }
                }
            }
            else -> {
                // Listing screen: centered list with bottom padding for the content below it
                val boxScope = p1 as BoxWithConstraintsScope
                // maxWidth is one of the keys below, so a size change rebuilds the list content.
                val maxWidth = boxScope.maxWidth
                val modifier = (secondArg as Modifier).fillMaxWidth()
                // Computed on every recomposition and not remembered, so inset changes reach the
                // padding directly.
                val contentPadding = PaddingValues(bottom = bottomContentPadding())
                val listing = firstArg as ListingData
                val settings = fourthArg as ListingSettings
                val itemModifier = fifthArg as Modifier
                val feedState = sixthArg as FeedState
                val onItemClick = callback as Function1<*, *>
                val itemContent = seventhArg as Function2<*, *, *>
                // Any of the seven keys changing replaces the LazyListScope builder. maxWidth is
                // passed as its raw float value.
                val listContent = remember(listing, settings, itemModifier, feedState, onItemClick, maxWidth, itemContent) {
                    androidx.compose.animation.core.g_2(
                        listing,
                        settings,
                        itemModifier,
                        feedState,
                        onItemClick,
                        maxWidth.value,
                        itemContent,
                    )
                }
                // The LazyListState comes from the caller, so the scroll position belongs to it
                // and survives rebuilds of the list content.
                LazyColumn(
                    modifier = modifier,
                    state = thirdArg as LazyListState,
                    contentPadding = contentPadding,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    content = listContent,
                )
            }
        }
    }
}
