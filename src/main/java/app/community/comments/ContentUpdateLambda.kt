package app.community.comments

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import comments2.LinkPair
import comments2.Placeholder
import comments2.TypefaceProvider

/**
 * Makes the new-comment screen's view model (EventDispatcher) for a page's container: the fields
 * must be set before it is asked for; once made, it looks the container up.
 */
class ContentUpdateLambda(owner: SavedStateRegistryOwner, defaultArgs: Bundle?, val kind: Int) :
    AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    var application: Application? = null
    var theme: Placeholder? = null
    var conversationId: String? = null
    var repository: LinkPair? = null
    var sessionInfo: TypefaceProvider? = null

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        EventDispatcher(application!!).apply {
            savedState = handle
            theme = this@ContentUpdateLambda.theme
            conversationId = this@ContentUpdateLambda.conversationId
            content = repository
            placeholder = sessionInfo
            load()
        } as T
}
