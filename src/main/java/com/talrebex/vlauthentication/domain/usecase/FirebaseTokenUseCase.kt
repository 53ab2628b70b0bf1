package com.talrebex.vlauthentication.domain.usecase

/**
 * Both the argument and the result can only be null.
 */
interface FirebaseTokenUseCase : (Nothing?) -> Nothing?
