/*
 * Runs one deferred action chosen by kind, using target, the integer arg and payload. Each branch
 * casts target and payload to the types its kind needs, so a mismatched pair throws
 * ClassCastException when run() executes. Branches forward JSON, save a consent string and send
 * events, notify callbacks or listeners, settle a result in a registry, or wait on a future and
 * report its outcome to a controller.
 */
package app.dispatch

import android.content.Intent
import android.content.IntentSender
import android.os.RemoteException
import app.cache.ValueUtils
import app.callback.DispatcherHolder
import app.payload.AttemptListener
import app.payload.EventQueue
import app.storage.PersistentQueue
import com.google.android.gms.internal.pal.U3_2
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.UI.TVUI.adapter.j_2
import com.lansano.otpublishers.headless.UI.TVUI.fragments.i_2
import com.lansano.otpublishers.headless.UI.TVUI.fragments.s_2
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.G
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.f_2
import d1.l_2
import d1.n
import java.io.Serializable
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import org.json.JSONObject
import u1.C

class TaskRunnable(val target: Any?, val arg: Int, val payload: Any?, val kind: Int) : Runnable {

    /**
     * Same fields, with arg and payload swapped in the parameter order.
     */
    constructor(target: Any?, payload: Any?, arg: Int, kind: Int) : this(target, arg, payload, kind)

    override fun run() {
        when (kind) {
            0 -> ((target as DispatcherHolder).dispatcher as ResultDispatcher).dispatch(arg, payload as Serializable)
            1 -> {
                val fragment = (target as j_2).q as s_2
                fragment.k(payload as JSONObject)
                // An arg of -1 leaves things as they are; any other arg is written to both u.p and
                // y, but only when it differs from u.p.
                if (arg != -1 && arg != fragment.u.p) {
                    fragment.u.p = arg
                    fragment.y = arg
                }
            }
            2 -> {
                val fragment = target as i_2
                OTLogger.c(4, "OneTrust", "Saving Consent on BG thread")
                // saveConsent returns before the two events go out: first one built from arg, then
                // one built from 17 that carries the same string in d.
                fragment.g.saveConsent(payload as String)
                fragment.j.sendEvent(U3_2(arg, 2), fragment.h)
                fragment.j.sendEvent(U3_2(17, 2).apply { d = payload as String }, fragment.h)
            }
            3 -> ((target as j_2).q as G).j(arg, payload as JSONObject)
            4 -> {
                val fragment = target as f_2
                val consent = payload as String
                OTLogger.c(4, "OneTrust", "Saving Consent on BG thread")
                // Same steps as kind 2 but on nullable fields; a null g or j throws before any
                // event is sent.
                fragment.g!!.saveConsent(consent)
                fragment.j!!.sendEvent(U3_2(arg, 2), fragment.h)
                val optDnsConsentChanged = U3_2(17, 2)
                optDnsConsentChanged.d = consent
                if (fragment.j != null) {
                    fragment.j?.sendEvent(optDnsConsentChanged, fragment.h)
                }
            }
            5 -> {
                val callbacksSet = target as CopyOnWriteArraySet<n>
                // The copy-on-write set iterates over a snapshot, so changes made by the callbacks
                // do not disturb the loop; entries with d set are skipped.
                for (callback in callbacksSet) {
                    if (!callback.d) {
                        // An arg of -1 skips b.c; otherwise b.c gets arg before c is set and the
                        // payload function runs with a.
                        if (arg != -1) {
                            callback.b.c(arg)
                        }
                        callback.c = true
                        (payload as l_2).invoke(callback.a)
                    }
                }
            }
            6 -> {
                val result = (payload as j.a_2).a
                val registry = target as e.k_2
                val key = registry.a[arg]
                // An arg with no key in registry.a does nothing. With no callback in e, the key
                // leaves g and the result is kept in f under that key; otherwise callback.g
                // receives the result only when removing the key from d succeeds.
                if (key != null) {
                    val callbackAndContract = registry.e[key] as i.d_2<*>?
                    if (callbackAndContract?.a == null) {
                        registry.g.remove(key)
                        registry.f[key] = result
                    } else {
                        val callback = callbackAndContract.a as i.b_2<Any?>
                        if (registry.d.remove(key)) {
                            callback.g(result)
                        }
                    }
                }
            }
            7 -> {
                // The SendIntentException travels as an extra in an activity-result Intent, which
                // is passed to registry.a together with arg and 0.
                val intent = Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", payload as IntentSender.SendIntentException)
                (target as e.k_2).a(arg, 0, intent)
            }
            8 -> {
                val eventDispatcher = (target as h1.d0_2).b.i as i1.e_2
                val pair = payload as android.util.Pair<Int, C>
                eventDispatcher.onDrmSessionAcquired(pair.first, pair.second, arg)
            }
            9 -> {
                (target as PersistentQueue).javaClass
                // Every listener of every queue gets onRetry(arg), with each list read through
                // ValueUtils.copyListSynchronized.
                val queues = payload as ArrayList<EventQueue>
                for (queue in queues) {
                    val listeners = ValueUtils.copyListSynchronized(queue.listeners)
                    if (listeners.isEmpty()) continue
                    for (listener in listeners) {
                        (listener as AttemptListener).onRetry(arg)
                    }
                }
            }
            10 -> {
                val dispatcher = target as m1.j_2
                (payload as m1.k_2).onDrmSessionAcquired(dispatcher.a, dispatcher.b, arg)
            }
            else -> {
                // Kind 11 and any value outside 0 to 10 reach this branch; future.get() blocks the
                // running thread until the future completes.
                val future: Future<*> = payload as B9.y<*>
                val controllerImpl = target as app.signals.K_2
                val result = try {
                    val sessionResult = future.get() as o2.q1_2?
                    d1.c_2.e(sessionResult, "SessionResult must not be null")
                    sessionResult!!
                } catch (e: CancellationException) {
                    d1.a_2.q("MCImplBase", "Session operation cancelled", e)
                    o2.q1_2(1)
                } catch (e: ExecutionException) {
                    d1.a_2.q("MCImplBase", "Session operation failed", e)
                    o2.q1_2(-1)
                } catch (e: InterruptedException) {
                    d1.a_2.q("MCImplBase", "Session operation failed", e)
                    o2.q1_2(-1)
                }
                val controller = controllerImpl.D
                // With no controller in D the result is dropped; a RemoteException from X is only
                // logged.
                if (controller != null) {
                    try {
                        controller.X(controllerImpl.c, arg, result.b())
                    } catch (e: RemoteException) {
                        d1.a_2.p("MCImplBase", "Error in sending")
                    }
                }
            }
        }
    }

}
