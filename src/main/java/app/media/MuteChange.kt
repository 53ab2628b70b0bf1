package app.media

/** The sound of a video was turned off or on. */
data class MuteChange(val muted: Boolean) : ShowMoreClickAction()
