package com.eltevio.android.start

import org.junit.runner.JUnitCore
import kotlin.system.exitProcess

/**
 * The start command: Robolectric creates the application and launches MainActivity (see
 * [StartRun]), then the JVM ends, as Robolectric leaves threads running.
 */
object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore().run(StartRun::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
