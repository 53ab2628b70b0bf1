package com.calrara.streamsentrycore.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Runs work off the main thread and hands its result back on the main thread. */
object CoroutineUtil {
    fun <T> executeAsync(
        scope: CoroutineScope?,
        dispatcher: CoroutineDispatcher?,
        doInBackground: () -> T,
        onPostExecute: (T) -> Unit,
    ) {
        (scope ?: MainScope()).launch {
            val result = withContext(dispatcher ?: Dispatchers.IO) { doInBackground() }
            onPostExecute(result)
        }
    }
}
