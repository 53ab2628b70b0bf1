/*
 * Stores the fields returned by an initial profile update in shared preferences and reports
 * success or failure to the callback.
 */
package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.util.SharedPrefsManager
import kotlinx.coroutines.flow.FlowCollector

class UpdateProfileCollector(private val callback: (ProfileUpdateResult) -> Unit) : FlowCollector<Result<UpdateUserProfileInitialMutation.Data?>> {
    override suspend fun emit(value: Result<UpdateUserProfileInitialMutation.Data?>) {
        val result = value

        if (result.isSuccess) {
            val response = result.getOrNull()
            // Each field is saved only when non-null, so a missing name leaves the previously
            // stored name in place.
            response?.identityUpdateUserProfileInitial?.name?.let {
                SharedPrefsManager.saveUserName(it)
            }
            response?.identityUpdateUserProfileInitial?.email?.let {
                SharedPrefsManager.saveEmailId(it)
            }
            response?.identityUpdateUserProfileInitial?.phoneNumber?.let {
                SharedPrefsManager.savePhoneNumber(it)
            }
            response?.identityUpdateUserProfileInitial?.vppaCompliance?.let {
                SharedPrefsManager.setVppaCompliance(it)
            }
            response?.identityUpdateUserProfileInitial?.vppaCompliance?.let {
                SharedPrefsManager.setVppaCompliance(it)
            }
            // Success is reported even when the response data is null and nothing was saved.
            callback(ProfileUpdateResult.Success)
        }

        // message.toString() turns a null message into the text "null".
        result.exceptionOrNull()?.let { error ->
            callback(ProfileUpdateResult.Failure(error.message.toString()))
        }
    }
}
