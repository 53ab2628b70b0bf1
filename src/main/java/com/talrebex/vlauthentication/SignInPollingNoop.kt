/*
 * Holds a suspend invoke that accepts any flow collector and emits nothing to it.
 */
package com.talrebex.vlauthentication

import kotlinx.coroutines.flow.FlowCollector

class SignInPollingNoop {
    suspend operator fun invoke(collector: FlowCollector<*>) { }
}
