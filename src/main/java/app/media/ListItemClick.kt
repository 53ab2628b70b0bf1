package app.media

import com.bumptech.glide.ModalActionType

/** An item of a modal list was tapped. */
object ListItemClick : ModalActionType
