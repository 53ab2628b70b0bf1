package app.ui.playercontrols

// Spoken names of the player control buttons: each names the action a tap performs.
const val CONTENT_DESCRIPTION_MUTE = "Mute"
const val CONTENT_DESCRIPTION_UNMUTE = "Unmute"
const val CONTENT_DESCRIPTION_COMMENT = "Comments"
