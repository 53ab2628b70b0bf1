/*
 * Modal event type whose equality and toString use only the nullable action.
 */
package app.media

import com.bumptech.glide.ModalActionType

data class ModalAction(val action: ModalActionType?) : EventType() {
    override fun toString(): String = "Modal(action=$action)"
}
