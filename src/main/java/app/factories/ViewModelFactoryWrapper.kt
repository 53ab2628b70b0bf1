package app.factories

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.component.ComponentHost
import app.di.ModuleRegistry
import app.viewmodel.HiltViewModelFactory

/**
 * The activity's view-model factory: classes that the component lists are built by the component,
 * every other class by the activity's own default factory.
 */
object ViewModelFactoryWrapper {

    @JvmStatic
    fun wrap(activity: ComponentActivity, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory {
        val registry = (activity as ComponentHost).generatedComponent() as ModuleRegistry
        val keys = registry.buildExpectedKeys()
        val factory = HiltViewModelFactory(Pair(registry.appComponent, registry.serviceContainer), 0)
        return object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                if (keys.containsKey(modelClass)) factory.create(modelClass, extras) else delegate.create(modelClass, extras)
        }
    }
}
