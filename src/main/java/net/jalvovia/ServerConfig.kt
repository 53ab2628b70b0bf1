/*
 * Holds the server URL as one read-only string.
 */
package net.jalvovia

class ServerConfig(
    val serverUrl: String,
)
