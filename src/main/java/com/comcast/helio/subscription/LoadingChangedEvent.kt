/*
 * Records a loading change; its private fields surface through toString only.
 */
package com.comcast.helio.subscription

data class LoadingChangedEvent(
    private val helioEventTime: HelioEventTime?,
    private val isLoading: Boolean
) : Event()
