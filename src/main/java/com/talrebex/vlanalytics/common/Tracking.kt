package com.talrebex.vlanalytics.common

import kotlinx.serialization.Serializable as g_2

/**
 * This type declares no state, and it is not a data class, so equality is by identity.
 */
@g_2
class Tracking
