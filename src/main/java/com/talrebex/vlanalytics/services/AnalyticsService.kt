/*
 * Defines the contract that each analytics backend implements. A backend is set up once, gets user
 * and token updates, and tracks events using its own names for events and parameters.
 */
package com.talrebex.vlanalytics.services

import com.talrebex.vlanalytics.common.Events
import com.talrebex.vlanalytics.common.Parameters
import com.talrebex.vlanalytics.common.UserProperties

interface AnalyticsService {

    fun initialise()

    fun setUser(firebaseUserProperties: Map<UserProperties, String>)

    fun unsetUser(firebaseUserProperties: Map<UserProperties, String>)

    fun updateFirebaseToken(token: String)

    fun shouldTrack(events: Events): Boolean

    fun track(events: Events,
              parameters: Map<Parameters, Any>,
              authToken: String? = null)

    /**
     * This default getter builds a new empty map on every read. A backend that does not override
     * it therefore has no named events.
     */
    val trackingEvents: Map<Events, String>
        get() = mutableMapOf()

    val parameterName: Map<Parameters, String>
}
