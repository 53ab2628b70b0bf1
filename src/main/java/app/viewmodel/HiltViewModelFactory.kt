package app.viewmodel

import app.activity.HostActivity
import app.binding.ComponentPair
import app.collections.ArrayReadOnlyMap
import app.collections.CollectionChecks
import app.component.ComponentProvider
import app.component.ViewModelComponentBuilder
import app.di.AppComponent
import app.di.ServiceContainer
import app.experiment.TaggedDelegate
import app.inject.ComponentAccess
import app.maps.MapBuilder
import app.provider.Provider
import app.util.Holder
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer
import com.google.android.gms.internal.measurement.K1_2
import java.io.Closeable

/**
 * Creates view models in one of three ways chosen by kind. For 0, source is a ComponentPair; for
 * 1, a HostActivity; for any other value, an array of initializers.
 */
class HiltViewModelFactory : ViewModelProvider.Factory {
  // 0: component-backed view models, 1: activity-scoped view model, otherwise: initializer list
  @JvmField val kind: Int
  @JvmField val source: Any

  constructor(source: Any, kind: Int) {
    this.kind = kind
    this.source = source
  }

  /**
   * Factories built from an initializer array get kind 2, which leads to the initializer lookup in
   * create.
   */
  constructor(initializers: Array<ViewModelInitializer<*>>) {
    this.kind = 2
    this.source = initializers
  }

  override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
    val kind = this.kind
    if (kind == 0) {
      val viewModelCache = ViewModelRegistry()
      val bindingClass = ViewModelBinding::class.java
      // Slot 0 holds the only assisted key and slot 1 its value, which is set once the registry is
      // fetched; create(1, ...) below reads exactly this one pair.
      val assistedEntries = arrayOfNulls<Any>(2)
      assistedEntries[0] = "Eh.i"
      // The handle comes from the given extras, so each created view model gets the saved state of
      // its own owner.
      val savedStateHandle: SavedStateHandle = extras.createSavedStateHandle()
      val components = source as ComponentPair
      val container = ServiceContainer(components.first as AppComponent, components.second as TaggedDelegate, savedStateHandle)
      val viewModelComponent = K1_2.t(bindingClass, container) as ServiceContainer
      // 36 matches the number of entries put below.
      CollectionChecks.checkNonNegative(36, "expectedSize")
      val builder = MapBuilder(36, 22)
      builder.put("Sh.f", viewModelComponent.shFProvider)
      builder.put("jh.e", viewModelComponent.jhEProvider)
      builder.put("Uh.e", viewModelComponent.uhEProvider)
      builder.put("Xg.j", viewModelComponent.xgJProvider)
      builder.put("Lb.h", viewModelComponent.lbHProvider)
      builder.put("Eh.z", viewModelComponent.ehZProvider)
      builder.put("Eh.U", viewModelComponent.ehUProvider)
      builder.put("dh.f", viewModelComponent.dhFProvider)
      builder.put("Kg.s", viewModelComponent.kgSProvider)
      builder.put("Th.e0", viewModelComponent.thE0Provider)
      builder.put("Ng.p", viewModelComponent.ngPProvider)
      builder.put("qh.z", viewModelComponent.qhZProvider)
      builder.put("di.g", viewModelComponent.diGProvider)
      builder.put("xh.f", viewModelComponent.xhFProvider)
      builder.put("yh.p", viewModelComponent.yhPProvider)
      builder.put("Ei.S", viewModelComponent.eiSProvider)
      builder.put("Pg.t", viewModelComponent.pgTProvider)
      builder.put("ti.j", viewModelComponent.tiJProvider)
      builder.put("Ui.q0", viewModelComponent.uiQ0Provider)
      builder.put("ei.h", viewModelComponent.eiHProvider)
      builder.put("fi.g", viewModelComponent.fiGProvider)
      builder.put("fi.k", viewModelComponent.fiKProvider)
      builder.put("Ch.M", viewModelComponent.chMProvider)
      builder.put("gi.i", viewModelComponent.giIProvider)
      builder.put("Rg.q", viewModelComponent.rgQProvider)
      builder.put("Tg.p", viewModelComponent.tgPProvider)
      builder.put("Vg.p", viewModelComponent.vgPProvider)
      builder.put("Oh.r", viewModelComponent.ohRProvider)
      builder.put("ji.r", viewModelComponent.jiRProvider)
      builder.put("oi.p", viewModelComponent.oiPProvider)
      builder.put("ri.j", viewModelComponent.riJProvider)
      builder.put("wi.u", viewModelComponent.wiUProvider)
      builder.put("Ai.e0", viewModelComponent.aiE0Provider)
      builder.put("Hi.i0", viewModelComponent.hiI0Provider)
      builder.put("Ii.A", viewModelComponent.iiAProvider)
      builder.put("Ji.v", viewModelComponent.jiVProvider)
      val viewModelMap = builder.build()
      val name = modelClass.name
      // Keys are matched against Class.name, so they must be fully qualified names. Null means the
      // class has no plain binding.
      val viewModel1 = (viewModelMap as ArrayReadOnlyMap).get(name) as Provider?
      val callback = extras[ViewModelKey.CREATION_CALLBACK_KEY] as Function1<Any?, Any?>?
      val registryComponent = K1_2.t(ViewModelBinding::class.java, container) as ServiceContainer
      assistedEntries[1] = registryComponent.registry.get()
      // Fails here on a null registry value rather than building a map with a missing entry.
      CollectionChecks.checkEntryNotNull("Eh.i", assistedEntries[1])
      val viewModel = ArrayReadOnlyMap.create(1, assistedEntries, null).get(modelClass.name)
      // A class must appear in exactly one of the two maps. Plain classes must come without a
      // creation callback; assisted ones require one.
      if (viewModel == null) {
        if (callback != null) {
          throw IllegalStateException( "Found creation callback but class " + modelClass.name + " does not have an assisted factory specified in @HiltViewModel." )
        }
        if (viewModel1 == null) {
          throw IllegalStateException( "Expected the @HiltViewModel-annotated class " + modelClass.name + " to be available in the multi-binding of @HiltViewModelMap but none was found." )
        }
        val createdViewModel: ViewModel = viewModel1.get() as ViewModel
        // Closing the view model dispatches onCleared to the registry created for this call only.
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
      // The callback receives the assisted value from the map and must return the view model.
      val createdViewModel: ViewModel = callback.invoke(viewModel) as ViewModel
      val closeable = Closeable { viewModelCache.dispatchOnCleared() }
      createdViewModel.addCloseable(closeable)
      return createdViewModel as T
    }
    if (kind != 1) {
      val modelKClass = com.bumptech.glide.e_2.n(modelClass)
      val initializers = source as Array<ViewModelInitializer<*>>
      // The first initializer with a matching class decides. If it yields null, the loop stops and
      // later entries are never tried.
      for (elem in initializers) {
        val clazz = elem.clazz
        val initializer = elem.initializer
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
    val holder = Holder(10, false)
    holder.value = extras
    val appComponent = (ComponentAccess.fromActivity(source as HostActivity, ComponentProvider::class.java) as AppComponent).components
    val delegate = TaggedDelegate(appComponent)
    return ViewModelComponentBuilder(delegate, holder) as T
  }
}
