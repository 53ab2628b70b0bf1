/*
 * Creates view models in one of three ways chosen by kind, with source holding what that way
 * needs. Kind 0 builds a fresh view-model component per call and serves the class from either the
 * regular provider map or, through a creation callback, a single assisted entry. Each such result
 * gets a closeable that dispatches onCleared on a per-call retained lifecycle. Kind 1 returns a
 * component builder from an activity's application, and any other kind scans an initializer array.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.viewmodel

import androidx.activity.ComponentActivity
import app.component.ComponentHost
import app.component.ViewModelComponentBuilder
import app.di.AppComponent
import app.di.AppViewModelComponent
import app.di.ServiceContainer
import com.google.common.collect.ImmutableMap
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.internal.Provider
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer
import java.io.Closeable

class HiltViewModelFactory : ViewModelProvider.Factory {
  // 0: component-backed view models, 1: activity-scoped view model, otherwise: initializer list
  @JvmField val kind: Int
  @JvmField val source: Any

  /**
   * Kind 0 expects a Pair of AppComponent and ServiceContainer, and kind 1 a ComponentActivity
   * whose application is a ComponentHost. A mismatch only fails when create casts source.
   */
  constructor(source: Any, kind: Int) {
    this.kind = kind
    this.source = source
  }

  constructor(initializers: Array<ViewModelInitializer<*>>) {
    this.kind = 2
    this.source = initializers
  }

  override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
    val kind = this.kind
    if (kind == 0) {
      val viewModelCache = RetainedLifecycleImpl()
      // Slot 0 holds the only assisted key and slot 1 its value, which is set once the registry is
      // fetched; the assisted map below holds exactly this one pair.
      val assistedEntries = arrayOfNulls<Any>(2)
      assistedEntries[0] = feature.onboarding.beacon.ProfileViewModel::class.java.name
      // createSavedStateHandle throws when the extras lack the saved-state and view-model-store
      // owners.
      val savedStateHandle: SavedStateHandle = extras.createSavedStateHandle()
      val components = source as Pair<*, *>
      val viewModelComponent = AppViewModelComponent(components.first as AppComponent, components.second as ServiceContainer, savedStateHandle)
      val viewModelMap = viewModelComponent.viewModelMap()
      val name = modelClass.name
      val viewModel1 = viewModelMap.get(name)
      val callback = extras[dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.CREATION_CALLBACK_KEY] as Function1<Any?, Any?>?
      assistedEntries[1] = viewModelComponent.registry.get()
      val viewModel = ImmutableMap.of(assistedEntries[0]!!, assistedEntries[1]!!).get(modelClass.name)
      // Exactly one map must supply the class. Without an assisted entry, the callback must be
      // absent and a regular provider present. With one, the callback must be present and no
      // regular provider exist.
      if (viewModel == null) {
        if (callback != null) {
          throw IllegalStateException( "Found creation callback but class " + modelClass.name + " does not have an assisted factory specified in @HiltViewModel." )
        }
        if (viewModel1 == null) {
          throw IllegalStateException( "Expected the @HiltViewModel-annotated class " + modelClass.name + " to be available in the multi-binding of @HiltViewModelMap but none was found." )
        }
        val createdViewModel: ViewModel = viewModel1.get() as ViewModel
        val closeable = Closeable { viewModelCache.dispatchOnCleared() }
        createdViewModel.addCloseable(closeable)
        return createdViewModel as T
      }
      if (viewModel1 != null) {
        throw AssertionError( "Found the @HiltViewModel-annotated class " + modelClass.name + " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap." )
      }
      if (callback == null) {
        throw IllegalStateException( "Found @HiltViewModel-annotated class " + modelClass.name + " using @AssistedInject but no creation callback was provided in CreationExtras." )
      }
      val createdViewModel: ViewModel = callback.invoke(viewModel) as ViewModel
      val closeable = Closeable { viewModelCache.dispatchOnCleared() }
      createdViewModel.addCloseable(closeable)
      return createdViewModel as T
    }
    if (kind != 1) {
      val modelKClass = modelClass.kotlin
      val initializers = source as Array<ViewModelInitializer<*>>
      for (elem in initializers) {
        val clazz = elem.clazz
        val initializer = elem.initializer
        // Only the first matching initializer is tried. A null initializer or null result breaks
        // out to the exception.
        if (clazz == modelKClass) {
          val viewModel2: ViewModel? = initializer?.invoke(extras)
          if (viewModel2 != null) {
            return viewModel2 as T
          }
          break
        }
      }
      throw IllegalArgumentException( "No initializer set for given class " + modelKClass.qualifiedName )
    }
    val holder = SavedStateHandleHolder(extras)
    val appComponent = ((source as ComponentActivity).application as ComponentHost).generatedComponent() as AppComponent
    val delegate = ServiceContainer(appComponent)
    // The builder receives the service container and a holder made from extras, and is returned
    // through an unchecked cast to T.
    return ViewModelComponentBuilder(delegate, holder) as T
  }
}
