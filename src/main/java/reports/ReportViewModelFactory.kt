package reports

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import comment.container.response.CommentContainerResponse
import comments2.ThemeSettings
import comments2.TypefaceProvider
import java.io.Serializable
import java.util.ArrayList
import java.util.UUID

/**
 * Makes the comment container settings screen's view model (the report role of the R8-merged
 * reports.ContainerViewModelFactory, its kind 0): application must be set first; it looks the
 * container up and keeps its settings in the saved state.
 */
class ReportViewModelFactory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?, val kind: Int) :
    AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    var application: Application? = null
    var settings: TypefaceProvider? = null
    var argument: Any? = null
    var extra: Serializable? = null

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        ReportViewModel(application!!).apply {
            rows = ArrayList()
            savedState = handle
            title = argument as String?
            uuid = extra as UUID?
            listAdapter = settings

            // Values in the handle override the ones supplied to the factory.
            if (handle.contains("containerId")) {
                title = handle.get<String>("containerId")
            }
            if (handle.contains("sectionUUID")) {
                uuid = handle.get<UUID>("sectionUUID")
            }
            // Runs after the saved-state values above are applied, so the load uses the restored
            // container id and UUID.
            storageList.loadContainer(uuid, title, null, UuidCallback(this))
            if (handle.contains("containerSettings")) {
                selectedItem = handle.get<CommentContainerResponse.CommentContainerSettings>("containerSettings")
            }
            if (handle.contains("settings")) {
                listAdapter = TypefaceProvider(handle.get<ThemeSettings>("settings"))
            }

            // Writing every value back keeps the handle complete for the next creation.
            handle["sectionUUID"] = uuid
            // Throws when neither the factory nor the handle supplied settings.
            handle["settings"] = listAdapter!!.settings
            handle["containerSettings"] = selectedItem
            handle["containerId"] = title
        } as T
}
