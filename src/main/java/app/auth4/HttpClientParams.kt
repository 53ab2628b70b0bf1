/*
 * Holds the engine, logging flag, user agent and secret factory together as one value.
 */
package app.auth4

import Ol.c_2
import app.secret.NoOpLambda

/**
 * As a data class, equality and copy use all four properties.
 */
data class HttpClientParams(
    val engine: c_2,
    val enableLogging: Boolean,
    val userAgent: String,
    val clientSecretFactory: NoOpLambda
)
