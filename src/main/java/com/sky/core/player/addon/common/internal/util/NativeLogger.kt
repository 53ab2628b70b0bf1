package com.sky.core.player.addon.common.internal.util

/**
 * Logger interface.
 */
interface NativeLogger {

    /**
     * Prints the msg.
     *
     * @param logLevel Log level.
     * @param msg Message to log.
     */
    fun println(logLevel: LogLevel, msg: () -> String?)

    /**
     * Prints debug message.
     *
     * @param msg Message to log.
     */
    fun debug(msg: String) = println(LogLevel.Debug) { msg }

    /**
     * Prints error message.
     *
     * @param msg Message to log.
     */
    fun error(msg: String) = println(LogLevel.Error) { msg }

    /**
     * Prints information message.
     *
     * @param msg Message to log.
     */
    fun info(msg: String) = println(LogLevel.Info) { msg }

    /**
     * Prints verbose message.
     *
     * @param msg Message to log.
     */
    fun verbose(msg: String) = println(LogLevel.Verbose) { msg }

    /**
     * Prints warning message.
     *
     * @param msg Message to log.
     */
    fun warn(msg: String) = println(LogLevel.Warning) { msg }

}
