/*
 * Sends an initial profile update through APIManager and collects the result with an
 * UpdateProfileCollector, which passes a ProfileUpdateResult to the callback; run suspends until
 * the flow completes.
 */
package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.domain.model.UpdateInitialProfileParams
import kotlinx.coroutines.flow.onStart

class UpdateProfileAction(
    private val input: UpdateInitialProfileParams,
    private val callback: (ProfileUpdateResult) -> Unit
) {
    suspend fun run() {
        APIManager.updateUserProfile(input)
            .onStart { UpdateProfileNoop()(this) }
            .collect(UpdateProfileCollector(callback))
    }
}
