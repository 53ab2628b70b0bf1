/*
 * Empty suspend extension on any FlowCollector; evaluates to Unit.
 */
package com.talrebex.vlauthentication

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<*>.googleLoginNoOp() = Unit
