/*
 * SwitchFunction packs many unrelated single-argument callbacks into one Function1 class and picks
 * the branch to run from the integer kind. Each branch casts both captured and arg to the types it
 * expects. A kind paired with the wrong values therefore fails at the cast when invoke is called,
 * not when the object is built. Side-effect branches return Unit; the others return a value: a
 * list, a string, a boolean, a copied state, a DisposableResource, null, or whatever the delegated
 * helper returns. Any kind above 28 runs the navigation branch.
 */
package app.auth4

import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import androidx.compose.foundation.contextmenu.ContextMenuGesturesKt
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.composer.gapbuffer.SlotTable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.PlatformFontVariationSettings_androidKt
import androidx.compose.ui.unit.Density
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.fragment.app.i0_2
import androidx.lifecycle.viewModelScope
import app.datastore.DataStorage
import app.internal.KeyedSetStore
import app.license2.OssLicenseInfo
import app.model.Announcement
import app.notification.settings.NotificationSettingsViewModel
import app.player.AccessStatus
import app.player.PlayerManager
import app.player.compose.DisposableResource
import app.player.compose.HeaderLayoutFunction
import app.playersheet.SheetControl
import app.previews.PreferencePreviewItems
import app.previews.PreviewScreenState
import app.session2.SessionMutator
import app.session2.SessionUpdate
import app.shorts.pager.AudioFocusController
import com.eltevio.android.dependencies.onetrust.OneTrustActivity
import java.util.TimeZone
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.coroutines.launch
import osslicenses.OssLicensesScreenContent
import preview.SleLivePlayerState
import preview.SleTab
import preview.SleUiStateSuccess
import w2.C
import w2.K_2

/** Single-argument callback whose behaviour is selected by [kind]; [captured] is the value it closes over. */
class SwitchFunction(val captured: Any?, val kind: Int) : Function1<Any?, Any?> {

    /**
     * The navigator becomes captured, and kind 29 matches none of the numbered branches, so invoke
     * always runs the else branch for objects built this way.
     */
    constructor(navigator: K_2, options: C) : this(navigator, 29)

    /**
     * The casts are unchecked, so a null arg where a Boolean, Int or Float is expected throws
     * instead of being treated as false or zero.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            (arg as Rl.N_2).a = (captured as HttpClientSettings).userAgent
            Unit
        }
        1 -> {
            val activity = captured as OneTrustActivity
            // True only marks the activity as allowed to finish later, while false finishes it at
            // once.
            if (arg as Boolean) {
                activity.canFinish = true
            } else {
                activity.finish()
            }
            Unit
        }
        2 -> {
            val scope = arg as LazyListScope
            // The eighteen fixed preview items are added in this order, and the header built from
            // the captured state is always added last.
            scope.item(content = PreferencePreviewItems.firstItem)
            scope.item(content = PreferencePreviewItems.secondItem)
            scope.item(content = PreferencePreviewItems.thirdItem)
            scope.item(content = PreferencePreviewItems.fourthItem)
            scope.item(content = PreferencePreviewItems.fifthItem)
            scope.item(content = PreferencePreviewItems.sixthItem)
            scope.item(content = PreferencePreviewItems.seventhItem)
            scope.item(content = PreferencePreviewItems.eighthItem)
            scope.item(content = PreferencePreviewItems.ninthItem)
            scope.item(content = PreferencePreviewItems.tenthItem)
            scope.item(content = PreferencePreviewItems.eleventhItem)
            scope.item(content = PreferencePreviewItems.twelfthItem)
            scope.item(content = PreferencePreviewItems.thirteenthItem)
            scope.item(content = PreferencePreviewItems.fourteenthItem)
            scope.item(content = PreferencePreviewItems.fifteenthItem)
            scope.item(content = PreferencePreviewItems.sixteenthItem)
            scope.item(content = PreferencePreviewItems.seventeenthItem)
            scope.item(content = PreferencePreviewItems.eighteenthItem)
            val state = captured as PreviewScreenState
            // The integer is the composable lambda's key and true marks it as tracked, so
            // recomposition can reuse this group.
            scope.item(content = composableLambdaInstance(-1362126235, true, HeaderLayoutFunction(state, 1)))
            Unit
        }
        3 -> {
            val utcZone: TimeZone = Wo.e_2.a
            (captured as Xo.h_2).k = true
            Unit
        }
        4 -> captured as WebView
        5 -> {
            (captured as PlayerManager).accessStatus.value =
                if (arg as Boolean) AccessStatus.FREE else AccessStatus.REQUIRES_AUTH
            Unit
        }
        6 -> {
            val mutator = arg as SessionMutator
            val update = captured as SessionUpdate
            // Only non-null fields of the update are copied, so a null in the update keeps the
            // mutator's current value and cannot clear it.
            update.userId?.let { mutator.userId = it }
            update.lastWriteAccessToken?.let { mutator.lastWriteAccessToken = it }
            update.cookie?.let { mutator.cookie = it }
            update.userSession?.let { mutator.userSession = it }
            Unit
        }
        // Branches 7 to 13 pass captured as the first argument and arg as the second to a library
        // helper, and return that helper's result.
        7 -> ContextMenuGesturesKt.a(captured as ContextMenuState, arg as Offset)
        8 -> LazyStaggeredGridIntervalContent.f(captured as StaggeredGridItemSpan, arg as Int)
        9 -> LazyStaggeredGridState.c(captured as LazyStaggeredGridState, arg as Float)
        10 -> BasicTextContextMenuProviderKt.c(captured as BasicTextContextMenuProvider, arg as DisposableEffectScope)
        11 -> SlotTable.e(captured as SlotTable, arg as MovableContentStateReference)
        12 -> SnapshotStateObserver.c(captured as SnapshotStateObserver, arg)
        13 -> PlatformFontVariationSettings_androidKt.a(captured as Density, arg as FontVariation.Setting)
        // Returns a one-element migration list that reads the shared-preferences file named after
        // the storage's name.
        14 -> listOf(SharedPreferencesMigration(arg as Context, (captured as DataStorage).name))
        15 -> {
            (captured as c4.e_2).l = true
            Unit
        }
        16 -> {
            val sheetControl = captured as SheetControl
            // hide is started in the sheet's own scope, so invoke returns before the sheet has
            // finished hiding.
            sheetControl.scope.launch { sheetControl.hide() }
            Unit
        }
        17 -> {
            val enabled = arg as Boolean
            val viewModel = captured as NotificationSettingsViewModel
            // The setting is written in the view model's scope, so invoke returns before the write
            // completes.
            viewModel.viewModelScope.launch { viewModel.setNotificationsEnabled(enabled) }
            Unit
        }
        18 -> {
            val scope = arg as LazyListScope
            val info = captured as OssLicenseInfo
            // The license screen content becomes a single lazy-list item, keyed like the header in
            // branch 2.
            scope.item(content = composableLambdaInstance(-1233229825, true, OssLicensesScreenContent(info, 1)))
            Unit
        }
        19 -> DisposableResource(arg as DisposableEffectScope, captured as i0_2)
        20 -> {
            // Keeps only today's value in each stored set and records how many sets were kept.
            val preferences = arg as MutablePreferences
            val store = captured as KeyedSetStore
            var count = 0L
            // Entries whose values are not sets are left untouched, and only set entries are
            // counted or removed.
            for (entry in preferences.asMap().entries) {
                if (entry.value is Set<*>) {
                    @Suppress("UNCHECKED_CAST")
                    val key = entry.key as Preferences.Key<Set<String>>
                    val value = entry.value as Set<*>
                    val today = store.formatDate(System.currentTimeMillis())
                    // For example, a set holding today's key and an older key becomes a set
                    // holding only today's key, and count rises by one; a set without today's key
                    // is removed.
                    if (value.contains(today)) {
                        preferences[key] = java.util.Set.of(today)
                        count += 1L
                        continue
                    }
                    preferences.remove(key)
                }
            }
            val countKey = KeyedSetStore.countKey
            // With no surviving set, the count key is removed rather than stored as zero.
            if (count == 0L) {
                preferences.remove(countKey)
            } else {
                preferences[countKey] = count
            }
            // This branch's result is always null, so only the changes made to the preferences
            // matter.
            null
        }
        21 -> {
            // Renders a type projection the way it appears in a type signature.
            val projection = arg as KTypeProjection
            val variance = projection.variance
            // A null variance marks a star projection, which renders as "*" whatever the type is.
            if (variance == null) {
                "*"
            } else {
                val type = projection.type
                // A TypeReference is rendered through asString(true), and any other type falls
                // back to toString; for example, IN over a type rendered "Foo" gives "in Foo".
                val typeString = (type as? TypeReference)?.asString(true) ?: type.toString()
                when (variance) {
                    KVariance.INVARIANT -> typeString
                    KVariance.IN -> "in $typeString"
                    KVariance.OUT -> "out $typeString"
                }
            }
        }
        22 -> {
            val window = captured as Window
            // The flag is added immediately when invoke runs, before the returned
            // DisposableResource is created.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            DisposableResource(window, 5)
        }
        23 -> DisposableResource(captured as AudioFocusController, 6)
        // copy keeps every other field of the success state and replaces only the live player
        // state.
        24 -> (arg as SleUiStateSuccess).copy(livePlayerState = captured as SleLivePlayerState)
        25 -> (arg as SleUiStateSuccess).copy(selectedTab = captured as SleTab)
        26 -> (captured as so.k_2).e(arg as Int)
        27 -> {
            val receiver = arg as SemanticsPropertyReceiver
            receiver.contentDescription = (captured as Announcement).accessibilityLabel
            // A traversal index of 1.0 puts this node after siblings that keep the default index
            // of 0 when accessibility services read the screen.
            receiver.traversalIndex = 1.0f
            Unit
        }
        28 -> {
            val key = arg as String
            val bundle = (captured as Ref.ObjectRef<*>).element
            // True means the key is absent: a missing bundle counts every key as absent.
            bundle == null || !(bundle as Bundle).containsKey(key)
        }
        else -> {
            // Navigates to the entry's destination; yields the entry to keep, a replacement entry, or null.
            val backStackEntry = arg as w2.i_2
            // An entry without a destination yields null.
            val destination = backStackEntry.b
            var result: Any? = null
            if (destination != null) {
                val entryArgs = backStackEntry.h
                entryArgs.c()
                val navigator = captured as K_2
                val navigated = navigator.c(destination)
                if (navigated != null) {
                    // If the navigator returns the same destination, the original entry is kept; a
                    // different destination gets a new entry built from the entry's arguments; a
                    // null result yields null.
                    result = if (navigated == destination) {
                        backStackEntry
                    } else {
                        navigator.b().b(navigated, navigated.e(entryArgs.c()))
                    }
                }
            }
            result
        }
    }
}
