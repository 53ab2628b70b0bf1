/*
 * Two outcomes for BaseRepository: a non-null value, or an exception.
 */
package com.vl.talrebex.playersdk.module.network

sealed class Output<out T> {
    data class Success<T : Any>(val output: T) : Output<T>()
    data class Error(val exception: Exception) : Output<Nothing>()
}
