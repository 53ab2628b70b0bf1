/*
 * Logs the start of TVE logout; its receiver type suits onStart.
 */
package com.talrebex.vlauthentication

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun <T> FlowCollector<T>.logoutTveStarted(){
    Log.d("TVE","logout TVE started")
}
