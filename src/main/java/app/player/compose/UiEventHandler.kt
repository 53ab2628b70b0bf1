/*
 * Handles many small callbacks in one Function1, with kind choosing the branch. Each branch casts
 * the captured target and the payload to the types it expects. Some branches return a new object,
 * such as a DisposableResource, ScreenEntry, view model, state or string, and the rest return Unit
 * after a side effect. Kinds 0 and 12 return DisposableResource kinds 0 and 1, so whatever is set
 * up here is undone when that result is disposed.
 */
package app.player.compose

import app.config.ConfigManager
import app.config.ConfigProperties
import app.config.sync.ConfigObserver
import app.content.ContentArgs
import app.content.ContentViewModel
import app.data.DatabaseConfig
import app.data.DatabaseConnectionManager
import app.data.DatabaseHost
import app.data.SqlDatabase
import app.di.DependencyFactory
import app.format.FormatBuilder
import app.format.FormatSection
import app.format.FormatStructures
import app.format.parse.DefaultValues
import app.media.LoadTask
import app.navigation.ScreenEntry
import app.navigation.ScreenEntryFactory
import app.navigation.model.NavigationState
import app.navigation.registry.ScreenRegistry
import app.navigation.scene.NavigationStateHolder
import app.player.exit.PlayerExitHandler
import app.player.exit.PlayerExitReason
import app.player.model.ContentType
import app.player.vod.CardFlipEffect
import app.player.vod.VodViewModel
import app.resources.ResourcePool
import app.settings.SelectionViewModel
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.snapshots.SnapshotMutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collectionInfo
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.work.impl.WorkDatabase
import com.eltevio.android.feature.videoplayer.livetv.LiveTvFullscreenActivity
import com.eltevio.android.feature.videoplayer.vod.VODPlayerActivity
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.TripleSerializer
import okhttp3.WebSocket

class UiEventHandler(val target: Any?, val kind: Int) : Function1<Any?, Any?> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(payload: Any?): Any? = when (this.kind) {
    // The player is released only when the returned result is disposed.
    0 -> DisposableResource(this.target as ExoPlayer, 0)
    1 -> {
      val registry = this.target as ScreenRegistry
      // A null screen fails right here with NullPointerException.
      val screen = payload!!
      // Lookup is by the runtime class of the screen, then by the screen as a key; a screen with no
      // registered factory fails with IllegalStateException.
      val factory = registry.classEntries[screen::class] as? ScreenEntryFactory
        ?: registry.keyEntries[screen] as? ScreenEntryFactory
      if (factory == null) {
        throw IllegalStateException("Unknown screen $screen")
      }
      ScreenEntry(screen, factory.contentKey(screen), factory.metadata(screen) as Map<String, Any>, factory.content)
    }
    2 -> {
      (this.target as SaveableStateHolder).removeState(payload!!)
      Unit
    }
    // Two entries count as equal when their content keys match, even if they are different
    // objects.
    3 -> (payload as ScreenEntry).contentKey == (this.target as ScreenEntry).contentKey
    4 -> {
      (this.target as SnapshotStateMap<Any?, Any?>).remove(payload)
      Unit
    }
    5 -> {
      val database = payload as WorkDatabase
      // Returns null when no work spec has that id.
      database.workSpecDao().getWorkStatusPojoForId((this.target as UUID).toString())?.toWorkInfo()
    }
    6 -> {
      // 1001: the endpoint is going away.
      (this.target as WebSocket).close(1001, null)
      Unit
    }
    7 -> {
      val reason = payload as PlayerExitReason
      val activity = this.target as LiveTvFullscreenActivity
      when (reason) {
        // For live TV, backgrounding only marks the session, while dismissing closes it through
        // the view model.
        PlayerExitReason.Backgrounded -> activity.viewModel.session.markBackgrounded(ContentType.LIVE_TV)
        PlayerExitReason.Dismissed -> activity.viewModel.closeSession()
      }
      Unit
    }
    8 -> {
      (this.target as NavigationStateHolder).state.value = payload as NavigationState
      Unit
    }
    9 -> {
      val viewModel = (this.target as PlayerExitHandler).viewModelHolder.viewModel as VodViewModel
      viewModel.session.close(viewModel.sessionKey)
      Unit
    }
    10 -> {
      val reason = payload as PlayerExitReason
      val activity = this.target as VODPlayerActivity
      when (reason) {
        // For VOD, backgrounding calls onBackgrounded, while dismissing closes the session under
        // its sessionKey.
        PlayerExitReason.Backgrounded -> activity.viewModel.session.onBackgrounded(ContentType.VOD)
        PlayerExitReason.Dismissed -> {
          val viewModel = activity.viewModel
          viewModel.session.close(viewModel.sessionKey)
        }
      }
      Unit
    }
    11 -> {
      FormatStructures.append(payload as FormatBuilder, (this.target as FormatSection).structure)
      Unit
    }
    12 -> {
      val effect = this.target as CardFlipEffect
      // Sets the effect active now, and the returned kind-1 resource sets it back to false on
      // dispose.
      effect.isActive.value = true
      DisposableResource(effect, 1)
    }
    // Prints a placeholder when the collection contains itself, which avoids endless recursion.
    13 -> if (payload === (this.target as AbstractCollection<*>)) "(this Collection)" else payload.toString()
    14 -> {
      val entry = payload as Map.Entry<*, *>
      val map = this.target as AbstractMap<*, *>
      val key = entry.key
      // Applies the same self-reference guard to both the key and the value.
      val builder = StringBuilder().append(if (key === map) "(this Map)" else key.toString()).append('=')
      val value = entry.value
      builder.append(if (value !== map) value.toString() else "(this Map)").toString()
    }
    15 -> {
      for (assignment in (this.target as DefaultValues).assignments) {
        // Assignments are applied in list order, so a later one to the same field overwrites an
        // earlier one.
        assignment.field.assign(payload, assignment.value)
      }
      Unit
    }
    16 -> {
      (this.target as LoadTask).ioErrorOccurred = true
      Unit
    }
    17 -> {
      val factory = payload as DependencyFactory
      ContentViewModel((this.target as ContentArgs).id, factory.appGraph.dataModule.repository)
    }
    18 -> {
      val builder = payload as ClassSerialDescriptorBuilder
      builder.element("type", String.serializer().descriptor)
      val serializer = this.target as PolymorphicSerializer<*>
      // For a base class named Foo, the element is named "kotlinx.serialization.Polymorphic<Foo>".
      builder.element("value", buildSerialDescriptor("kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + ">", SerialKind.CONTEXTUAL))
      builder.annotations = serializer._annotations
      Unit
    }
    19 -> {
      (this.target as DatabaseConnectionManager).openedDatabase = payload as SqlDatabase
      Unit
    }
    20 -> (this.target as DatabaseHost).createOpenHelper(payload as DatabaseConfig)
    21 -> {
      (this.target as FocusManager).clearFocus()
      Unit
    }
    22 -> {
      val state = payload as MutableState<*>
      // Any state that is not a snapshot state throws IllegalArgumentException.
      require(state is SnapshotMutableState<*>)
      // A null value stays null without calling the Saver, and the new state keeps the old
      // mutation policy.
      val restored = if (state.value != null) (this.target as Saver<Any?, Any>).restore(state.value!!) else null
      mutableStateOf(restored, state.policy as SnapshotMutationPolicy<Any?>)
    }
    23 -> {
      (payload as ClassSerialDescriptorBuilder).annotations = (this.target as ObjectSerializer<*>)._annotations
      Unit
    }
    24 -> {
      val index = payload as Int
      val descriptor = this.target as SerialDescriptor
      // For example, an element "id" whose descriptor is named "kotlin.Int" gives "id:
      // kotlin.Int".
      descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
    }
    25 -> {
      val builder = payload as ClassSerialDescriptorBuilder
      val serializer = this.target as TripleSerializer<*, *, *>
      // Elements are added in the fixed order first, second, third.
      builder.element("first", serializer.aSerializer.descriptor)
      builder.element("second", serializer.bSerializer.descriptor)
      builder.element("third", serializer.cSerializer.descriptor)
      Unit
    }
    26 -> {
      val option = payload as String
      val viewModel = this.target as SelectionViewModel
      // onOptionMatched runs only for a known option, while the picker is hidden and closed in
      // every case.
      if (viewModel.availableOptions.contains(option)) {
        viewModel.viewModelScope.launch { viewModel.onOptionMatched() }
      }
      viewModel.isPickerVisible.value = false
      viewModel.onPickerClosed()
      Unit
    }
    27 -> {
      val poolState = (this.target as ResourcePool).state.value
      val entry = poolState.entries[payload]
      if (entry != null) {
        entry.released = true
        // The entry is removed only once nothing still refers to it, and otherwise it stays marked
        // as released.
        if (entry.refCount <= 0) {
          poolState.remove(payload)
        }
      }
      Unit
    }
    28 -> {
      val properties = payload as ConfigProperties
      val current = listOf(properties.environment, properties.region, properties.baseUrl)
      val defaults = ConfigManager.settings.defaults
      val expected = listOf(defaults.environment, defaults.region, defaults.baseUrl)
      // True only when every property still has its default value.
      val allMatch = current.mapIndexed { index, value -> value == expected[index] }.reduce { acc, matches -> acc && matches }
      val observer = this.target as ConfigObserver
      // The client refreshes only when some property differs from its default, while
      // onConfigChanged runs every time in a new IO scope.
      if (!allMatch) {
        val client = observer.client
        client.scope.launch(client.dispatcher) { client.refresh() }
      }
      CoroutineScope(ConfigManager.runtime.ioContext).launch { observer.onConfigChanged() }
      Unit
    }
    else -> {
      (payload as SemanticsPropertyReceiver).collectionInfo = CollectionInfo(1, (this.target as Collection<*>).size)
      Unit
    }
  }
}
