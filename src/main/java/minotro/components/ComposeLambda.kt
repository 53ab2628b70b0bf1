/*
 * Adapts a set of stored composable lambdas and three runtime operations to one three-argument
 * function type, chosen by an integer id. Calls arrive through invoke, which handles ids 9 to 11
 * by casting the three arguments and forwarding them, and sends every other id to content() to
 * fetch a stored lambda and call it with the same arguments. The stored lambdas are private
 * top-level values with different receiver scopes: lazy-list items, row, column, box and
 * player-sheet content. Several ids share one value, so one id is not always one distinct piece of
 * UI.
 */
package minotro.components

import androidx.compose.foundation.background
import androidx.compose.foundation.contextmenu.`ComposableSingletons$ContextMenuUiKt`
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.composer.RememberManager
import androidx.compose.runtime.composer.gapbuffer.SlotWriter
import androidx.compose.runtime.composer.gapbuffer.changelist.Operation
import androidx.compose.runtime.composer.linkbuffer.SlotTableEditor
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ama.ListingHeader
import app.carousel.CarouselType
import app.designsystem.spacing.itemSpacing
import app.designsystem.spacing.sectionSpacing
import app.designsystem.theme.BeaconColors
import app.designsystem.theme.BeaconTheme
import app.forgotpassword.ForgotPasswordSuccessMessage
import app.ui.compose4.BeaconSectionHeader
import app.listitem.SampleListItem
import app.playersheet.PlayerSheetScope
import app.util6.AppHelpers
import app.pelderio.PeldeRio
import app.pelderio.data.PeldeRioSamples
import sle.component.EventSectionTitle

/**
 * Shared three-argument lambda; [id] selects which composable content or
 * runtime test operation is run.
 */
class ComposeLambda(private val id: Int) : (Any?, Any?, Any?) -> Any? {

    /**
     * Ids 9 to 11 are matched before content() is consulted, so they never reach its fallback.
     * Arguments of the wrong type fail at the casts with ClassCastException rather than being
     * ignored.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (id) {
        // Unlike ids 10 and 11, this branch casts the third argument to Int, not to a
        // RememberManager.
        9 -> `ComposableSingletons$ContextMenuUiKt`.a(p1 as ContextMenuColors, p2 as Composer, p3 as Int)
        // Ids 10 and 11 take the same Applier and RememberManager but differ in the slot-editing
        // type: SlotWriter here, SlotTableEditor below.
        10 -> Operation.TestOperation.a(p1 as Applier<*>, p2 as SlotWriter, p3 as RememberManager)
        11 -> androidx.compose.runtime.composer.linkbuffer.changelist.Operation.TestOperation.a(
            p1 as Applier<*>,
            p2 as SlotTableEditor,
            p3 as RememberManager,
        )
        else -> (content() as (Any?, Any?, Any?) -> Any?)(p1, p2, p3)
    }

    /**
     * Returns Any, so invoke must cast the result back to a three-argument function. Ids 14, 25
     * and 27 all yield itemSpacer, and 16 to 21 all yield emptyRowContent. Any id not listed here
     * falls to viewAllButtonContent, such as a negative id or 40.
     */
    private fun content(): Any = when (id) {
        0 -> playlistHeaderTitle
        1 -> shareHeaderAction
        2 -> listItemSample
        3 -> livePlayerPlaceholder
        4 -> railTopSpacer
        5 -> railColumn
        6 -> freePeldeRio
        7 -> exclusivePeldeRio
        8 -> forgotPasswordSuccessBody
        12 -> mediaPanelEmptyContent
        13 -> amaListingHeader
        14 -> itemSpacer
        15 -> playerSheetEmptyContent
        16, 17, 18, 19, 20, 21 -> emptyRowContent
        22 -> discussionListingHeader
        23 -> commentSheetContent
        24 -> moreEventsDivider
        25 -> itemSpacer
        26 -> moreEventsPrimaryTitle
        27 -> itemSpacer
        28 -> moreEventsSecondaryTitle
        else -> viewAllButtonContent
    }
}

private val playlistHeaderTitle: @Composable LazyItemScope.() -> Unit = {
    CatalogTitle("AMA / Vertical Video / Episode / Video Playlist")
}

private val shareHeaderAction: @Composable RowScope.() -> Unit = {
    HeaderActionButton("Share", 2131231395)
}

private val listItemSample: @Composable LazyItemScope.() -> Unit = {
    SampleListItem()
}

/**
 * Takes the modifier as a parameter instead of a receiver, so the caller's modifier sets the box's
 * size and placement. The background is chained after it.
 */
private val livePlayerPlaceholder: @Composable (Modifier) -> Unit = { playerMod ->
    Box(playerMod.background(BeaconColors.playerBackground))
}

private val railTopSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(sectionSpacing()))
}

/**
 * Reads maxWidth from the constraints scope. The remember block is keyed on that width, so
 * RailListContent is rebuilt only when the available width changes, not on every recomposition.
 */
private val railColumn: @Composable BoxWithConstraintsScope.() -> Unit = {
    val width = maxWidth
    LazyColumn(
        verticalArrangement = Arrangement.spacedBy(itemSpacing()),
        content = remember(width) { RailListContent(width.value, 0) },
    )
}

/**
 * Uses the same sample items as exclusivePeldeRio. Only the carousel type passed to
 * mapToStyleConfig and the optional title and subtitle differ.
 */
private val freePeldeRio: @Composable LazyItemScope.() -> Unit = {
    PeldeRio(
        items = PeldeRioSamples.sampleItems,
        styleConfig = AppHelpers.mapToStyleConfig(
            carouselType = CarouselType.FREE,
        ),
        label = "Free Video Carousel",
    )
}

private val exclusivePeldeRio: @Composable LazyItemScope.() -> Unit = {
    PeldeRio(
        items = PeldeRioSamples.sampleItems,
        styleConfig = AppHelpers.mapToStyleConfig(
            carouselType = CarouselType.EXCLUSIVE,
        ),
        label = "Exclusive Video Carousel",
        subTitle = "Original shows, AMAs, and episodes you won't find anywhere else",
        title = "Exclusives",
    )
}

/**
 * Equal weights split the column's leftover height between the two spacers, which centres the
 * message vertically. Weight is only available here because the receiver is ColumnScope.
 */
private val forgotPasswordSuccessBody: @Composable ColumnScope.() -> Unit = {
    Spacer(Modifier.weight(1f))
    ForgotPasswordSuccessMessage()
    Spacer(Modifier.weight(1f))
}

/**
 * Empty slot content renders nothing in the box; ids 15 and 16 to 21 do the same for their scopes.
 */
private val mediaPanelEmptyContent: @Composable BoxScope.() -> Unit = {}

private val amaListingHeader: @Composable LazyItemScope.() -> Unit = {
    ListingHeader(
        title = stringResource(2131951668),
        description = stringResource(2131951667),
    )
}

/**
 * Reached by three separate ids, so a change here alters every spot that uses ids 14, 25 or 27.
 */
private val itemSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(BeaconTheme.spacing.medium))
}

private val playerSheetEmptyContent: @Composable PlayerSheetScope.() -> Unit = {}

private val emptyRowContent: @Composable RowScope.() -> Unit = {}

private val discussionListingHeader: @Composable LazyItemScope.() -> Unit = {
    BeaconSectionHeader(
        title = stringResource(2131951991),
        subtitle = stringResource(2131951990),
    )
}

/**
 * The inner column fills all of its parent and is inset by the theme's large spacing on every
 * side.
 */
private val commentSheetContent: @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(BeaconTheme.spacing.large),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
    }
}

/**
 * The divider colour comes from the dark-theme palette.
 */
private val moreEventsDivider: @Composable LazyItemScope.() -> Unit = {
    HorizontalDivider(color = BeaconTheme.darkTheme.divider)
}

private val moreEventsPrimaryTitle: @Composable LazyItemScope.() -> Unit = {
    EventSectionTitle(stringResource(2131952851))
}

private val moreEventsSecondaryTitle: @Composable LazyItemScope.() -> Unit = {
    EventSectionTitle(stringResource(2131952852))
}

/**
 * Lays out a label and a small trailing icon on one row, centred on the vertical axis.
 */
private val viewAllButtonContent: @Composable RowScope.() -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = stringResource(2131952843),
            style = BeaconTheme.typography.labelMdBold,
        )
        // The gap between label and icon follows the theme's extraSmall spacing.
        Spacer(modifier = Modifier.width(BeaconTheme.spacing.extraSmall))
        // A null contentDescription leaves the icon without an accessibility label, so the text
        // alone describes the control.
        Icon(
            painter = painterResource(2131231335),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
        )
    }
}
