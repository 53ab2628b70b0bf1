package com.eltevio.android

import org.junit.runner.notification.RunListener

/**
 * Gives the test JVM the default uncaught-exception handler that an Android process always has
 * (it logs the exception). Crashlytics, which the app starts, hands an uncaught exception on to
 * the default handler and ends the process where there is none, which ended the tests' JVM.
 */
class AndroidProcessListener : RunListener() {
    init {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, error ->
                System.err.println("Uncaught exception in thread ${thread.name}")
                error.printStackTrace()
            }
        }
    }
}
