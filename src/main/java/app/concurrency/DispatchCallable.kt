package app.concurrency

import app.experiment.TaggedDelegate
import app.work.WorkDatabaseHolder
import app.work.constraints.ConstrainedTask
import app.ui.compose2.OnboardingTitleSemantics
import com.adobe.marketing.mobile.AdobeCallbackWithError
import com.adobe.marketing.mobile.internal.eventhub.EventHub
import com.adobe.marketing.mobile.internal.eventhub.SharedStateType
import com.google.android.gms.internal.measurement.D1_2
import java.util.ArrayList
import java.util.concurrent.Callable

// [kind] selects which of the captured tasks [call] runs.
class DispatchCallable(
    val target: Any?,
    val payload: Any?,
    val key: Any?,
    val kind: Int,
) : Callable<Any?> {
    /**
     * kind 0 submits a task, 1 and 2 forward to EventHub, and any other value runs the database
     * branch. Each branch casts the captured fields, so a mismatched type throws
     * ClassCastException.
     */
    override fun call(): Any? = when (kind) {
        0 -> {
            // Submits the wrapped callable to the holder's executor.
            val exec = target as ListItemContentFactory
            val enforce = key as TaggedDelegate
            val task = payload as Callable<Any>
            // Returns the Future from submit, not the task's result.
            exec.executor.submit(ConstrainedTask(task, enforce, 12))
        }
        1 -> {
            EventHub.d(target as EventHub, payload as SharedStateType, key as String)
        }
        2 -> {
            val cb = payload as AdobeCallbackWithError
            EventHub.o(target as EventHub, cb, key as String)
        }
        else -> {
            // Adds the rows found for the id to the list, then returns a second lookup by the same id.
            val db = (target as WorkDatabaseHolder).database
            val dao = db.E()
            val id = key as String
            val rows = D1_2.u(
                dao.a,
                true,
                false,
                OnboardingTitleSemantics(id, 18),
            ) as List<Any?>
            (payload as ArrayList<Any?>).addAll(rows)
            // The value of this second lookup is what call returns; the first lookup's rows are
            // only appended to payload.
            db.D().d(id)
        }
    }
}
