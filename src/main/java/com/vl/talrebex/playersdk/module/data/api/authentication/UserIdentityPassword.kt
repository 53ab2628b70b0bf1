/*
 * Gson model carrying old and new passwords or a reset token, plus an optional error string.
 */
package com.vl.talrebex.playersdk.module.data.api.authentication

import com.google.gson.annotations.SerializedName

class UserIdentityPassword {
    @SerializedName("newPassword")
    var newPassword: String? = null

    @SerializedName("oldPassword")
    var oldPassword: String? = null

    @SerializedName("error")
    var error: String? = null

    @SerializedName("resetToken")
    var resetToken: String? = null
}
