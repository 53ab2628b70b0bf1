/*
 * Renders one lazy-list row, picking one of four layouts from the fixed kind code given at
 * construction. The items, source and state values are untyped and are cast differently for each
 * kind, so the caller must pass matching types or a cast throws at composition. Kind 0 shows an
 * error entry, kind 1 shows a debug flag according to its renderer, kind 2 shows a radio option,
 * and every other kind shows a ranked top-stories frame. Click handlers sit inside remember blocks
 * keyed on their inputs, so the same callback object is kept across recompositions until those
 * inputs change.
 */
package app.compose

import app.actions.DebugActionCallback
import app.callbacks.BorderContent
import app.callbacks.CardRotationBlock
import app.debug2.DebugMenuActionItem
import app.debug2.DebugMenuSwitchItem
import app.debug2.DebugViewModel
import app.debug3.DebugFlag
import app.designsystem.theme.BeaconSpacing
import app.settings.debug.ContentApiCallback
import app.ui.component.SettingsButton
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import minotro.components.TopStoriesItemContent
import designsystem.icons.Spacing
import error.BaseException
import feed.FeedItem
import media.thumbnail.TopStoriesItemFrame

class LazyListItemContent(
    val items: List<Any?>,
    val source: Any?,
    val state: Any?,
    val kind: Int,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
    ) {
        when (kind) {
            0 -> {
                val mock = items[index] as BaseException
                // Here source and state must both be MutableState<Boolean>. The key is only mock,
                // so the callback is rebuilt when the exception at this index changes, but not
                // when either state object is replaced.
                val onExpandToggle =
                    remember(
                        mock,
                    ) {
                        CardRotationBlock(mock, source as MutableState<Boolean>, state as MutableState<Boolean>, 1)
                    }
                errorListItem(mock, onExpandToggle)
            }

            1 -> {
                // Kind 1 casts items to ArrayList specifically, while the other kinds accept any
                // List.
                val flag = (items as ArrayList<*>)[index] as DebugFlag
                val entry = flag.config
                val vm = source as DebugViewModel
                // This branches on the renderer enum's declaration position, so reordering that
                // enum changes which widget each flag gets.
                when (entry.renderer.ordinal) {
                    0 -> {
                        val optimistic = (state as State<DebugFlag?>).value
                        // A pending flag value overrides the shown state only when its config
                        // equals this entry's, falling back to flag.enabled if its enabled is
                        // null. For example, flag.enabled false with a pending value for the same
                        // config set to true shows the switch on, while a pending value for
                        // another config is ignored.
                        val checked =
                            if (optimistic?.config == entry) optimistic?.enabled ?: flag.enabled else flag.enabled
                        val onToggle = remember(vm, flag) { BorderContent(vm, flag, 8) }
                        DebugMenuSwitchItem(entry.title, checked, onToggle)
                    }

                    1 -> {
                        val onClick =
                            remember(
                                vm,
                                flag,
                            ) {
                                DebugActionCallback(vm, flag, 8)
                            }
                        SettingsButton.settingsButton(
                            title = entry.title,
                            onClick = onClick,
                        )
                    }

                    2 -> {
                        // Shows the title with the value vm returns for this entry as copyable
                        // text.
                        SettingsButton.settingsItemCopyable(entry.title, vm.getAirshipId(entry))
                    }

                    else -> {
                        // Any renderer past ordinal 2 gets a title-only item with no click
                        // handler.
                        DebugMenuActionItem(
                            title = entry.title,
                            onClick = null,
                            subtitle = null,
                        )
                    }
                }
            }

            2 -> {
                val option = items[index] as String
                // source is the selected index or null, and a null index matches no row, so
                // nothing is selected.
                val selected = (source as Int?) == index
                // state must be the selection callback, which receives this row's index.
                val onSelect = state as (Int) -> Unit
                val onClick =
                    remember(
                        onSelect,
                        index,
                    ) {
                        ContentApiCallback(onSelect, index, 0)
                    }
                // The whole row is the selectable target with a radio-button role, so a tap
                // anywhere selects it and accessibility reports one radio option.
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .selectable(
                                selected = selected,
                                onClick = onClick,
                                role = Role.RadioButton,
                            ).padding(horizontal = 0.dp, vertical = Spacing.xxSmall),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // With onClick null the button itself takes no input, which leaves the row's
                    // selectable modifier as the only click target.
                    RadioButton(
                        selected = selected,
                        onClick = null,
                        modifier = Modifier.padding(end = Spacing.xSmall),
                    )
                    Text(
                        text = option,
                        style = MaterialTheme.typography.bodyMedium,
                        modifier = Modifier.padding(horizontal = 0.dp, vertical = Spacing.xSmall).weight(1f),
                    )
                }
            }

            else -> {
                val item = items[index] as FeedItem
                // source must be the full list, whose lastIndex marks the final row. With 5 items,
                // index 4 is last and is drawn without a divider or a trailing spacer.
                val isLast = index == (source as List<*>).lastIndex
                // Rank is 1-based, so index 0 is shown as rank 1.
                TopStoriesItemFrame.itemFrame(
                    rank = index + 1,
                    modifier = Modifier,
                    showDivider = !isLast,
                    content = TopStoriesItemContent(item),
                )
                if (!isLast) {
                    // Here state must be a BeaconSpacing, and its itemGap sets the gap between
                    // rows.
                    Spacer(modifier = Modifier.height((state as BeaconSpacing).itemGap))
                }
            }
        }
    }
}
