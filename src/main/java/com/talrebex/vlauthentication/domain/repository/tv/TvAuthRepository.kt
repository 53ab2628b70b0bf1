package com.talrebex.vlauthentication.domain.repository.tv

import com.talrebex.vlauthentication.domain.model.tv.AmazonLoginRequest
import com.talrebex.vlauthentication.domain.model.tv.GetLinkCodeRequest
import com.talrebex.vlauthentication.domain.model.tv.MobileAuthConnectRequest
import com.talrebex.vlauthentication.domain.model.tv.MobileAuthDisconnectRequest
import com.talrebex.vlauthentication.domain.model.tv.SendOTPMagicLinkParams
import com.talrebex.vlauthentication.domain.model.tv.VerifyTVOTPParams
import com.talrebex.vlauthentication.domain.model.tve.TveInputParams
import kotlinx.coroutines.flow.Flow

/**
 * Only deleteUser, deSyncDevice and mobileAuthConnect emit a typed Boolean; every other call emits
 * Flow<*>, so callers must check or cast.
 */
interface TvAuthRepository {

    fun signInPollingApi(url: String, key: String): Flow<*>

    fun verifyAccess(url:String): Flow<*>

    fun syncDeviceCode(url: String, site: String): Flow<*>

    fun sendActivationCodeToServer(url: String, activationCode: String): Flow<*>

    fun signOutIdentityTve(url: String): Flow<*>

    fun deleteUser(url: String): Flow<Boolean>

    fun sendOtpToDelete(url: String): Flow<*>

    fun verifyOtpToDelete(url: String, otp: String, key: String): Flow<*>

    fun sendSignInTveRequest(input: TveInputParams): Flow<*>

    fun deSyncDevice(url: String): Flow<Boolean>

    fun getSyncCode(url: String, request: GetLinkCodeRequest): Flow<*>

    fun mobileAuthConnect(request: MobileAuthConnectRequest): Flow<Boolean>

    fun mobileAuthDisConnect(authDisconnectRequest: MobileAuthDisconnectRequest): Flow<*>

    fun loginWithAmazon(url:String, authTokenMap:Map<String,String>, amazonLoginRequest: AmazonLoginRequest): Flow<*>

    fun verifyUserSubscription(url:String,queryParam:Map<String,String>): Flow<*>

    /**
     * SendOTPMagicLinkParams here is the tv model class, not the one AuthenticationRepository
     * uses.
     */
    fun identityAuthOTPInitiateMagicLink(params: SendOTPMagicLinkParams): Flow<*>

    fun verifyOtp(verifyOTPParams: VerifyTVOTPParams): Flow<*>
}
