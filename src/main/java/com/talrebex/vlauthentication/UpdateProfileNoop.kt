/*
 * Provides a suspend invoke that takes any flow collector and emits nothing; UpdateProfileAction
 * calls it as its flow's start hook.
 */
package com.talrebex.vlauthentication

import kotlinx.coroutines.flow.FlowCollector

class UpdateProfileNoop {
    suspend operator fun invoke(collector: FlowCollector<*>) { }
}
