/*
 * Suspend FlowCollector extension whose empty body makes each call a no-op.
 */
package com.talrebex.vlauthentication

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun  <T> FlowCollector<T>.resendOtpStarted(){
}
