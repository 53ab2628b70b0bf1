/*
 * Packs many small closures into one class. Each instance holds two untyped values and an integer
 * kind, and invoke casts the values to whatever that kind expects before running the matching
 * step. The steps cover WebView and content callbacks, Compose state writes, back-handler wiring,
 * notification channel setup, the settings screen, TV provider setup, and work on cp types. Kind
 * 11 builds a kind-12 instance around a shared ref and passes it to Yo.c_2.c.
 */
package app.callbacks

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import androidx.compose.animation.core.AnimateAsStateKt
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemProviderKt
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.SelectionManager_androidKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.retain.RetainKt
import androidx.compose.runtime.retain.RetainedValueHolder
import androidx.compose.runtime.retain.RetainedValuesStore
import androidx.compose.runtime.tooling.CompositionErrorContextImpl
import androidx.lifecycle.viewModelScope
import com.urbanairship.UAirship
import com.talrebex.vlauthentication.VLAuthentication
import com.talrebex.vlauthentication.domain.model.CountryCodeResponse
import com.talrebex.vlauthentication.presentation.uicomponents.CountryCodeListKt
import app.account.AccountViewModel
import app.airship.NotificationChannelInfo
import app.analytics.ClickSource
import app.analytics.trackClick
import app.logging.ErrorLogger
import app.media.match.SleMatchPickerState
import app.model.ContentItem
import app.model.LinkItem
import app.model.NumberOption
import app.model.Section
import app.model.Topic
import compose3.BackDispatcher
import compose3.OnBackCallback
import app.notification.settings.NotificationSettingsViewModel
import app.player.PlayerEvent
import app.player.PlayerEventListener
import app.player.PlayerEventSource
import app.settings.FlagStore
import app.tvprovider.TvProviderViewModel
import app.tvprovider.SellaLix
import app.ui.OverlayController
import app.util.openInBrowser
import java.io.Closeable
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/** A no-argument action that runs one of several small actions, chosen by [kind], on [first] and [second]. */
class DispatchingAction(
    val first: Any?,
    val second: Any?,
    val kind: Int
) : () -> Any? {
    /**
     * A value of the wrong type for its kind throws ClassCastException. Most kinds return Unit.
     * Kinds 2 to 9 and else return the helper's result, and 28 returns a Boolean. Any kind outside
     * 0 to 28 falls to else.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> {
            (first as (WebView) -> Any?).invoke(second as WebView)
            Unit
        }
        1 -> {
            val viewModel = first as TvProviderViewModel
            // An entry is skipped when one matching case-insensitively is already present (e.g.
            // "Abc" when "ABC" exists), so repeated runs add no duplicates.
            for (provider in SellaLix.customTabMvpds) {
                val customTabMvpds = VLAuthentication.mvpdListForCustomTab
                if (customTabMvpds.none { it.equals(provider, ignoreCase = true) }) {
                    customTabMvpds.add(provider)
                }
            }
            viewModel.anonymousToken = VLAuthentication.anonymousAuthenticationToken
            // The flag is set after the token is copied and before the second callback runs, so
            // both are visible to the callback.
            viewModel.customTabsReady.value = true
            (second as () -> Any?).invoke()
            Unit
        }
        // Kinds 2 to 9 only forward both values to library helpers.
        2 -> AnimateAsStateKt.a(first as xo.i_2, second)
        3 -> LazyStaggeredGridItemProviderKt.a(first as State<*>, second as LazyStaggeredGridState)
        4 -> TextFieldSelectionState.f(first as TextFieldSelectionState, second as Handle)
        5 -> SelectionManager_androidKt.f(first as SelectionManager, second as MutableState<*>)
        6 -> TextFieldSelectionManager_androidKt.k(first as TextFieldSelectionManager, second as MutableState<*>)
        7 -> RetainKt.a(first as RetainedValueHolder<*>, second as RetainedValuesStore)
        8 -> CompositionErrorContextImpl.b(first as CompositionErrorContextImpl, second)
        9 -> CountryCodeListKt.b(first as (CountryCodeResponse) -> Unit, second as CountryCodeResponse)
        10 -> {
            val connection = first as cp.m
            val stream = second as cp.u_2
            // If the call on the stream throws IOException, it is logged with the connection's c
            // and the stream gets PROTOCOL_ERROR through c. A second IOException is ignored, so
            // invoke does not throw.
            try {
                connection.a.c(stream)
            } catch (e: IOException) {
                fp.e_2.a.i(4, "Http2Connection.Listener failure for " + connection.c, e)
                try {
                    stream.c(cp.b_2.PROTOCOL_ERROR, e)
                } catch (_: IOException) {
                }
            }
            Unit
        }
        11 -> {
            val readerRunnable = first as An.c_2
            val remoteSettings = second as cp.y
            // The ref carries the settings built under the locks to the kind-12 action, which
            // reads element when invoked.
            val newSettings = Ref.ObjectRef<cp.y>()
            val connection = readerRunnable.c as cp.m
            var streamsToNotify: Array<cp.u_2>? = null
            val delta: Long
            // Takes connection.x before connection; any other code taking both must keep this
            // order or risk deadlock.
            synchronized(connection.x) {
                synchronized(connection) {
                    val previousSettings = connection.s
                    val merged = cp.y()
                    // A fresh cp.y is given the previous settings and then the remote ones through
                    // b, and then replaces connection.s.
                    merged.b(previousSettings)
                    merged.b(remoteSettings)
                    newSettings.element = merged
                    // delta is merged a() minus previous a(), e.g. 100 - 60 = 40. Streams are
                    // collected only when delta is nonzero and b is non-empty. toTypedArray
                    // snapshots them for use after the locks are released.
                    delta = merged.a().toLong() - previousSettings.a()
                    if (delta != 0L && !connection.b.isEmpty()) {
                        streamsToNotify = connection.b.values.toTypedArray()
                    }
                    connection.s = newSettings.element
                    Yo.c_2.c(
                        connection.j,
                        connection.c + " onSettings",
                        0L,
                        DispatchingAction(connection, newSettings, 12),
                        6
                    )
                }
                // Still holding x, an IOException from a is passed to connection.a with
                // PROTOCOL_ERROR as both codes.
                try {
                    connection.x.a(newSettings.element)
                } catch (e: IOException) {
                    val errorCode = cp.b_2.PROTOCOL_ERROR
                    connection.a(errorCode, errorCode, e)
                }
            }
            // Each stream is changed under its own monitor, which notifyAll requires. With delta
            // 40, e rises by 40 and waiters wake. With delta -10, e drops by 10 and no thread is
            // woken.
            streamsToNotify?.forEach { stream ->
                synchronized(stream) {
                    stream.e += delta
                    if (delta > 0L) {
                        (stream as java.lang.Object).notifyAll()
                    }
                }
            }
            Unit
        }
        // Passes the settings that kind 11 stored in the ref, together with the connection, to
        // connection.a.b.
        12 -> {
            val connection = first as cp.m
            connection.a.b(connection, (second as Ref.ObjectRef<*>).element as cp.y)
            Unit
        }
        13 -> {
            (first as (String) -> Any?).invoke((second as LinkItem).url)
            Unit
        }
        14 -> {
            val viewModel = first as AccountViewModel
            // With no current user, the url is built from an empty id.
            val userId = viewModel.userRepository.currentUser()?.userId ?: ""
            val url = viewModel.linkBuilder.buildUrl(userId)
            openInBrowser(second as Context, url)
            Unit
        }
        15 -> {
            (first as OnBackCallback).onBack = second as () -> Unit
            Unit
        }
        16 -> {
            (first as BackDispatcher).onBack = second as Wm.m
            Unit
        }
        17 -> {
            (second as MutableState<String>).value = first as String
            Unit
        }
        // The text serves as both channel id and name. Any failure while reaching Airship or
        // calling execute is reported to ErrorLogger and not rethrown.
        18 -> {
            val name = (second as MutableState<String>).value
            val channels = arrayOf(NotificationChannelInfo(name, name))
            runCatching {
                val registry = UAirship.f().g.q
                for (channel in channels) {
                    (registry.c as Kj.r_2).execute(
                        B9.t_2(21, registry, false, Hj.g_2(3, channel.id, channel.name))
                    )
                }
            }.exceptionOrNull()?.let { ErrorLogger.report("airship createCustomChannel", it) }
            Unit
        }
        19 -> {
            val viewModel = first as NotificationSettingsViewModel
            // setManageClicked is launched without being awaited, so the system notification
            // settings for this package can open before it finishes.
            viewModel.viewModelScope.launch { viewModel.setManageClicked() }
            viewModel.analytics.trackClick("settings", ClickSource.NOTIFICATIONS)
            val context = second as Context
            val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
            context.startActivity(intent)
            Unit
        }
        20 -> {
            // The first ref's element always goes to Wo.c_2.b; the second's goes only when
            // non-null.
            Wo.c_2.b((first as Ref.ObjectRef<*>).element as Closeable)
            val connection = (second as Ref.ObjectRef<*>).element as Zo.o_2?
            if (connection != null) {
                Wo.c_2.b(connection)
            }
            Unit
        }
        21 -> {
            (first as (Int?) -> Any?).invoke((second as NumberOption).value)
            Unit
        }
        22 -> {
            (second as MutableState<Boolean>).value = false
            val controller = first as OverlayController
            controller.reset()
            controller.refresh(true)
            Unit
        }
        23 -> {
            val match = (first as SleMatchPickerState.Success).selectedMatch
            // Toggles only for a selected, unlocked match; otherwise expanded is left unchanged.
            if (match != null && !match.isLocked) {
                val expanded = second as MutableState<Boolean>
                expanded.value = !expanded.value
            }
            Unit
        }
        24 -> {
            ((first as PlayerEventSource).listener as PlayerEventListener).onEvent(second as PlayerEvent)
            Unit
        }
        25 -> {
            (first as (String) -> Any?).invoke((second as Topic).id)
            Unit
        }
        26 -> {
            (first as (String) -> Any?).invoke((second as Section).path)
            Unit
        }
        27 -> {
            (first as (ContentItem) -> Any?).invoke(second as ContentItem)
            Unit
        }
        // Gives true only when the key maps to true; a missing key or a null value gives false.
        28 -> (first as FlagStore).flags[second] == true
        else -> (first as so.n).a(second as String)
    }
}
