/*
 * Carries the state of a suspended call to XmlBinder.checkUpdateVersion. Each resume stores the
 * incoming result and passes this object back into that call, wrapping any value that is not
 * COROUTINE_SUSPENDED in Result2.
 */
package app.inappupdate

import app.common.Result2
import app.model.PlaystoreUpdateData
import app.coroutines2.ContinuationImpl
import app.store.XmlBinder
import kotlin.jvm.internal.E_2
import app.coroutines.CoroutineSingletons

internal class SuspendCallContinuation(
    private val block: XmlBinder,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    var config: PlaystoreUpdateData? = null
    var continuation: E_2? = null
    var state: Any? = null
    var index: Int = 0
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Only the sign bit is set and the lower bits are kept, so a label of 1 becomes
        // Int.MIN_VALUE + 1.
        this.label = this.label or Int.MIN_VALUE
        val result = block.checkUpdateVersion(this)
        return if (result == CoroutineSingletons.COROUTINE_SUSPENDED) result else Result2(result)
    }
}
