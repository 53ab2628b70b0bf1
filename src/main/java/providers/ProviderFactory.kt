package providers

import app.di.AppComponent
import app.di.ServiceFactory
import dagger.internal.Provider

/** Unscoped bindings of the app component: every get() builds a new instance. */
object ProviderFactory {

    @JvmStatic
    fun create(component: AppComponent, id: Int): Provider<Any> = ServiceFactory(component, id, 1)
}
