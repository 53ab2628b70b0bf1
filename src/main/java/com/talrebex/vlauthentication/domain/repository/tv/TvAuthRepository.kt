/*
 * Declares the TV-side authentication calls: polling sign-in, device code sync, activation, plan
 * and subscription checks, OTP-based deletion, TVE and Amazon sign-in, mobile connect and
 * magic-link OTP. Most calls take a ready-made URL, so the caller builds the endpoints. Every flow
 * except sendSignInTveRequest's emits nullable values.
 */
package com.talrebex.vlauthentication.domain.repository.tv

import com.talrebex.vlauthentication.domain.model.tv.AmazonLoginRequest
import com.talrebex.vlauthentication.domain.model.tv.GetLinkCodeRequest
import com.talrebex.vlauthentication.domain.model.tv.MobileAuthConnectRequest
import com.talrebex.vlauthentication.domain.model.tv.MobileAuthDisconnectRequest
import com.talrebex.vlauthentication.domain.model.tv.SendOTPMagicLinkParams
import com.talrebex.vlauthentication.domain.model.tv.VerifyTVOTPParams
import com.talrebex.vlauthentication.domain.model.tve.TveInputParams
import com.talrebex.vlauthentication.IdentityAuthOtpInitiateMutation
import com.talrebex.vlauthentication.IdentityConnectWithMobileDisconnectResponseMutation
import com.talrebex.vlauthentication.IdentityConnectWithMobileInitiateMutation
import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import com.talrebex.vlauthentication.domain.model.tv.AmazonLoginResponse
import com.talrebex.vlauthentication.domain.model.tv.DeleteUserData
import com.talrebex.vlauthentication.domain.model.tv.GetLinkCode
import com.talrebex.vlauthentication.domain.model.tv.SyncDeviceCode
import com.talrebex.vlauthentication.domain.model.tv.VerifyOtpResponse
import com.talrebex.vlauthentication.domain.model.tv.VerifyPlanAccessResponse
import com.talrebex.vlauthentication.domain.model.tv.VerifyUserResponse
import com.talrebex.vlauthentication.domain.model.tv.VerifyUserSubscription
import kotlinx.coroutines.flow.Flow

interface TvAuthRepository {

    fun signInPollingApi(url: String, key: String): Flow<SignInTokenResponse?>

    fun verifyAccess(url:String): Flow<VerifyPlanAccessResponse?>

    /**
     * syncDeviceCode and deSyncDevice emit the same SyncDeviceCode type, so callers can read both
     * results the same way.
     */
    fun syncDeviceCode(url: String, site: String): Flow<SyncDeviceCode?>

    /**
     * Emits the server's reply as a plain nullable String rather than a typed model.
     */
    fun sendActivationCodeToServer(url: String, activationCode: String): Flow<String?>

    /**
     * Emits a nullable Boolean, which gives three outcomes: true, false and null.
     */
    fun signOutIdentityTve(url: String): Flow<Boolean?>

    fun deleteUser(url: String): Flow<DeleteUserData?>

    fun sendOtpToDelete(url: String): Flow<VerifyUserResponse?>

    /**
     * Takes the entered otp and a key as plain strings alongside the URL.
     */
    fun verifyOtpToDelete(url: String, otp: String, key: String): Flow<VerifyOtpResponse?>

    /**
     * Unlike AuthenticationRepository.sendSignInTveRequest, this version takes no Application. It
     * is the only flow here declared non-null.
     */
    fun sendSignInTveRequest(input: TveInputParams): Flow<SignInTokenResponse>

    fun deSyncDevice(url: String): Flow<SyncDeviceCode?>

    fun getSyncCode(url: String, request: GetLinkCodeRequest): Flow<GetLinkCode?>

    fun mobileAuthConnect(request: MobileAuthConnectRequest): Flow<IdentityConnectWithMobileInitiateMutation.Data?>

    fun mobileAuthDisConnect(authDisconnectRequest: MobileAuthDisconnectRequest): Flow<IdentityConnectWithMobileDisconnectResponseMutation.Data?>

    fun loginWithAmazon(url:String, authTokenMap:Map<String,String>, amazonLoginRequest: AmazonLoginRequest): Flow<AmazonLoginResponse?>

    /**
     * The string map lets callers pass any set of query keys without changing this signature.
     */
    fun verifyUserSubscription(url:String,queryParam:Map<String,String>): Flow<VerifyUserSubscription?>

    fun identityAuthOTPInitiateMagicLink(params: SendOTPMagicLinkParams): Flow<IdentityAuthOtpInitiateMutation.Data?>

    fun verifyOtp(verifyOTPParams: VerifyTVOTPParams): Flow<SignInTokenResponse?>
}
