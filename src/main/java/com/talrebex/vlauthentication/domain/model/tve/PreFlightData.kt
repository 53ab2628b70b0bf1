package com.talrebex.vlauthentication.domain.model.tve

import Ea.b_2
import No.g_2

/**
 * resources defaults to null rather than an empty list, so readers must handle null.
 */
@g_2
data class PreFlightData(
    @b_2("resources")
    val resources: List<Resources>? = null,
)
