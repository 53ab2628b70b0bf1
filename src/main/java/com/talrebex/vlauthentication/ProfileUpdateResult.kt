package com.talrebex.vlauthentication

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Result of a profile update: either [Success] or [Failure].
 */
@StabilityInferred(parameters = 1)
sealed class ProfileUpdateResult {

    /**
     * Fixed string, identical for Success and every Failure, and unrelated to the update outcome.
     */
    val version: String
        get() = "1.1.5"

    /** The profile update succeeded. */
    object Success : ProfileUpdateResult()

    /**
     * The profile update failed.
     * @param errorMessage reason for the failure.
     */
    data class Failure(val errorMessage: String) : ProfileUpdateResult()
}
