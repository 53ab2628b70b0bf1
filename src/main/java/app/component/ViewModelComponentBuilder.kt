package app.component

import androidx.lifecycle.ViewModel
import app.di.ServiceContainer
import dagger.hilt.android.internal.managers.SavedStateHandleHolder

/**
 * The view model that keeps an activity's service container and saved-state holder across
 * configuration changes.
 */
class ViewModelComponentBuilder(
    @JvmField val serviceContainer: ServiceContainer,
    @JvmField val holder: SavedStateHandleHolder,
) : ViewModel() {

    override fun onCleared() {
        holder.clear()
    }
}
