package events

import com.bumptech.glide.ModalActionType

/** A click on an element of a modal, recorded with the element's position. */
object ModalPositionClick : ModalActionType
