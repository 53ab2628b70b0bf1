package app.component

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.di.ModuleRegistry
import app.viewmodel.HiltViewModelFactory
import dagger.hilt.android.internal.managers.SavedStateHandleHolder

/**
 * Builds and keeps an activity's component: the app component of its application together with the
 * service container that lives as long as the activity's view models do.
 */
class ComponentManager(private val activity: ComponentActivity, private val kind: Int) {

    @Volatile
    private var component: ModuleRegistry? = null

    private val lock = Any()

    fun generatedComponent(): Any {
        component?.let { return it }
        synchronized(lock) {
            return component ?: ModuleRegistry(retained().serviceContainer.appComponent, retained().serviceContainer)
                .also { component = it }
        }
    }

    /** The saved-state holder of the retained component, filled by the activity when it is invalid. */
    fun createTaggedDelegate(): SavedStateHandleHolder = retained().holder

    // The retained component survives configuration changes in the activity's view-model store.
    private fun retained(): ViewModelComponentBuilder =
        ViewModelProvider(activity.viewModelStore, HiltViewModelFactory(activity, 1), activity.defaultViewModelCreationExtras)
            .get(ViewModelComponentBuilder::class.java)
}
