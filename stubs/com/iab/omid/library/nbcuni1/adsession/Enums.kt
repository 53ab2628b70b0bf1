// Stand-in for the IAB Open Measurement SDK (not served): the session configuration's values that
// the player names.
package com.iab.omid.library.nbcuni1.adsession

enum class CreativeType { VIDEO }

enum class ImpressionType { VIEWABLE }

enum class Owner { NATIVE }

enum class FriendlyObstructionPurpose { VIDEO_CONTROLS, CLOSE_AD, NOT_VISIBLE, OTHER }
