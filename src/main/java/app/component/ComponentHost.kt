package app.component

/**
 * Owner of a generated DI component: the application holds the app component, each activity its
 * activity component.
 */
interface ComponentHost : dagger.hilt.internal.GeneratedComponentManager<Any> {
    override fun generatedComponent(): Any
}
