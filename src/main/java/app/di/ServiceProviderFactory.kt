package app.di

import feature.onboarding.beacon.ProfileViewModel

/**
 * ProfileViewModel's assisted factory, the view-model component's binding 36: the e-mail comes from
 * the caller's creation callback, the saved state from the component.
 */
class ServiceProviderFactory(private val provider: ServiceProvider) {
    fun create(email: String): ProfileViewModel = ProfileViewModel(email, provider.viewModelComponent.lifecycle)
}
