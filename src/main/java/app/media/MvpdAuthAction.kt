/*
 * MvpdAuth event type whose equality and toString use only the nullable action.
 */
package app.media

import com.google.android.gms.internal.measurement.MvpdAuthType

data class MvpdAuthAction(val action: MvpdAuthType?) : EventType() {
    override fun toString(): String = "MvpdAuth(action=$action)"
}
