/*
 * Provides a suspend invoke that takes any flow collector and returns without emitting anything.
 */
package com.talrebex.vlauthentication

import kotlinx.coroutines.flow.FlowCollector

class VerifyOtpNoop {
    suspend operator fun invoke(collector: FlowCollector<*>) { }
}
