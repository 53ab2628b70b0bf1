/*
 * Lets the user pick hosts during onboarding. The screen keeps a saveable set of selected host
 * ids. The grid splits the hosts into rows of a fixed column count and draws each host as a
 * tappable square thumbnail with its name, plus a check mark when it is selected. A tap travels
 * from the item's toggleable image, through the grid callback, up to the screen, which adds or
 * removes that host's id. The grid and items hold no selection of their own and only read the set
 * they are given.
 */
package feature.onboarding.beacon

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.designsystem.component.Image
import app.designsystem.theme.BeaconTheme
import app.playersheet.BeaconInitialBase
import app.checkmark.BeaconCheckMark
import host.Host

/**
 * 비콘 온보딩 호스트 선택 화면 UI 레이아웃
 */
@Composable
fun BeaconPersonalizeScreen(
    hosts: List<Host>,
    modifier: Modifier = Modifier,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
) {

    // Only host ids are kept, not Host objects, and the set starts empty. Being a set, the same id
    // can never appear twice.
    var selectedHosts by rememberSaveable { mutableStateOf(setOf<String>()) }

    BeaconInitialBase(
        modifier = modifier,
        headerContent = { personalizeScreenContent(onPrimaryClick, onSecondaryClick) }
    ) {

        // The Boolean that toggleable passes is ignored here. Whether the id is already in the set
        // decides the result: a tap on a selected host removes its id, and any other tap adds it.
        // Each change assigns a new set, which triggers recomposition.
        HostSelectableGrid(
            hosts = hosts,
            selectedIds = selectedHosts,
            onHostClick = { host, _ ->
                selectedHosts = if (selectedHosts.contains(host.hostId)) {
                    selectedHosts - host.hostId
                } else {
                    selectedHosts + host.hostId
                }
            }
        )
    }
}

@Composable
fun HostSelectableGrid(
    hosts: List<Host>,
    selectedIds: Set<String>,
    onHostClick: (Host, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    columns: Int = 2,
    spacing: Dp = BeaconTheme.spacing.gridGap,
) {
    Column(
        modifier = modifier

            // 가로로는 컴포넌트 크기만큼만 차지, 세로로는 필요한 만큼 커짐
            .wrapContentWidth()
            .padding(vertical = spacing),
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalAlignment = Alignment.Start
    ) {
        // For example, 5 hosts with columns = 2 give rows of 2, 2 and 1, and Alignment.Start keeps
        // the short last row on the left. An empty list draws no rows, only the vertical padding.
        // chunked throws if columns is 0 or less.
        hosts.chunked(columns).forEach { rowItems ->
            Row(
                modifier = Modifier.wrapContentWidth(),
                horizontalArrangement = Arrangement.spacedBy(spacing),
                verticalAlignment = Alignment.Top
            ) {
                rowItems.forEach { host ->
                    HostSelectableItem(
                        host = host,
                        selected = selectedIds.contains(host.hostId),
                        onClick = { onHostClick(host, it) }
                    )
                }
            }
        }
    }
}

@Composable
fun HostSelectableItem(
    host: Host,
    selected: Boolean,
    onClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The fixed 124dp width also sets the thumbnail size. TopEnd places the check mark in the
    // top-right corner, over the image.
    Box(
        modifier = modifier.width(124.dp)
            .testTag(BEACON_ONBOARDING_PERSONALIZE_HOST_ITEM_ID_TESTTAG_FORMAT.format(host.hostId)),
        contentAlignment = Alignment.TopEnd
    ) {

        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(BeaconTheme.spacing.itemGap)
        ) {
            Image(
                imageUrl = host.imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .clip(BeaconTheme.shapes.thumbnail)
                    .toggleable(selected, onValueChange = onClick)
                    .fillMaxWidth()
                    .aspectRatio(1f)
            )

            Text(
                text = host.hostName,
                style = BeaconTheme.typography.caption,
                color = BeaconTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }

        // The check mark is drawn after the Column, so it sits on top of the image.
        if (selected) {
            BeaconCheckMark()
        }
    }
}

/**
 * %s is replaced by the host id. For example, hostId "42" gives
 * "beacon-onboarding-personalize-host-item-id-42".
 */
private const val BEACON_ONBOARDING_PERSONALIZE_HOST_ITEM_ID_TESTTAG_FORMAT = "beacon-onboarding-personalize-host-item-id-%s"
