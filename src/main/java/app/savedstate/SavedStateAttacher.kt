/*
 * Holds owner and state fields for a saved-state registry and attaches it once to an owner's
 * lifecycle. Each constructor fills a different set of fields. attach casts registryOwner and
 * onAttach, so it works only on an instance built with a SavedStateOwner and a DispatchLambda
 * provider, and only while that owner's lifecycle is still INITIALIZED.
 */
package app.savedstate

import androidx.lifecycle.Lifecycle
import app.compose.screens.LifecycleEventDispatcher
import app.defaults.AppViewModel
import app.defaults.ChevronRotationModifier
import app.defaults.InitialValues
import app.defaults.PlanSurfaceContent
import app.onetrust.consent.AnnouncementDimensions
import app.ui.dispatch.DispatchLambda
import java.io.Serializable
import java.util.LinkedHashMap
import java.util.UUID

class SavedStateAttacher {
    @JvmField var attached = false
    @JvmField var cloneableHolder: Cloneable? = null
    @JvmField var lifecycleOwnerState: Any? = null
    @JvmField var restoreEnabled = false
    @JvmField var components: Serializable? = null
    @JvmField var registryOwner: Any? = null
    @JvmField var onAttach: Any? = null
    @JvmField var enabled = false

    fun attach() {
        val owner = registryOwner as SavedStateOwner
        check(owner.lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }

        // A second call fails here. attached is set only after the provider runs and the observer
        // is added, so if either step throws, the flag stays false.
        check(!attached) { "SavedStateRegistry was already attached." }
        (onAttach as DispatchLambda).invoke()
        owner.lifecycle.addObserver(LifecycleEventDispatcher(this, 2))
        attached = true
    }

    /**
     * Runs the no-argument constructor first, so its defaults are set before the owner is stored.
     */
    constructor(owner: UUID?) : this() {
        registryOwner = owner
    }

    constructor(owner: SavedStateOwner, provider: DispatchLambda?) {
        registryOwner = owner
        onAttach = provider
        lifecycleOwnerState = AnnouncementDimensions(1)
        components = LinkedHashMap<Any?, Any?>()
        enabled = true
    }

    constructor() {
        lifecycleOwnerState = InitialValues.DEFAULT
        restoreEnabled = true
        // Read only; the value is not kept.
        val defaultModifier: ChevronRotationModifier = PlanSurfaceContent.DEFAULT
        components = AppViewModel.DEFAULT
    }

    /** Creates an instance with no state set; [kind] is not used. */
    constructor(kind: Int)
}
