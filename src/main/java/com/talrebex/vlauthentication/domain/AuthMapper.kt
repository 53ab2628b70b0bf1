/*
 * Extension functions that convert API response models into the domain models, copying each field
 * one for one with no transformation or defaults. The AmazonLoginResponse mapper returns its own
 * type, producing a fresh instance with the same values.
 */
package com.talrebex.vlauthentication.domain

import com.talrebex.vlauthentication.domain.model.DeleteUserResponse
import com.talrebex.vlauthentication.domain.model.tv.AmazonLoginResponse
import com.talrebex.vlauthentication.domain.model.tv.DeleteUserData
import com.talrebex.vlauthentication.domain.model.tv.GetLinkCode
import com.talrebex.vlauthentication.domain.model.tv.GetLinkCodeResponse
import com.talrebex.vlauthentication.domain.model.tv.SyncDeviceCode
import com.talrebex.vlauthentication.domain.model.tv.SyncDeviceCodeResponse

fun GetLinkCodeResponse.toDomainModel(): GetLinkCode {

    // Named arguments keep this mapping correct even if the order of GetLinkCode's constructor
    // parameters changes.
    return GetLinkCode(
        status = status,
        activationCode = this.activationCode,
        errorMessage = errorMessage,
        code = code
        )
}

fun SyncDeviceCodeResponse.toDomainModel(): SyncDeviceCode {

    return SyncDeviceCode(
        authorizationToken = authorizationToken,
        refreshToken = refreshToken,
        userId = userId,
        email = email,
        name = name,
        isSubscribed = isSubscribed,
        provider = provider,
        phoneCode = phoneCode,
        phoneNumber = phoneNumber

    )
}

fun AmazonLoginResponse.toDomainModel(): AmazonLoginResponse {

    // These arguments are positional, so they must follow the constructor's declared order;
    // reordering AmazonLoginResponse's fields would silently swap values of the same type, such as
    // the token strings.
    return AmazonLoginResponse(
        isSuccess,
        errorCode,
        error,
        authorizationToken,
        existingUser,
        refreshToken,
        userID,
        email,
        name,
        picture,
        isSubscribed,
        provider,
        providers,
        passwordEnabled
    )
}

fun DeleteUserResponse.toDomainModel(): DeleteUserData {
    return DeleteUserData(
            protocol = protocol,
            code = code,
            message = message,
            url = url
        )
}
