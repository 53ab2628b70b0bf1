// Stand-in for the IAB Open Measurement SDK (not served): the media values that the player names.
package com.iab.omid.library.nbcuni1.adsession.media

enum class PlayerState { NORMAL, FULLSCREEN }

enum class Position { PREROLL, MIDROLL, POSTROLL }
