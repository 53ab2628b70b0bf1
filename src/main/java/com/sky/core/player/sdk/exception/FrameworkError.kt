package com.sky.core.player.sdk.exception

// An error that represents a fault in the SDK Module implementation.
data class FrameworkError(
    // code that distinguishes a unique fault with the SDK, the meaning of which is described in its accompanying errorMessage.
    val code: String,
    // the developer's intent of what occurred to create this Framework error.
    val errorMessage: String?
) : Exception()
