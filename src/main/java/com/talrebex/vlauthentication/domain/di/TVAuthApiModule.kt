/*
 * Lazily wires the TV sign-in flow: one TVAuthApi from NetworkModule, one TvAuthRepository built
 * on it, and a set of use case objects. Each use case is built from a lambda that forwards its
 * arguments, plus the shared repository, to a top-level function. Kotlin's default lazy is
 * synchronized, so each value is created once. The lambdas read authRepository only when invoked.
 * NetworkModule.baseUrl and xAPIKey therefore need to be set before the first use case call, not
 * before a use case is obtained.
 */
package com.talrebex.vlauthentication.domain.di

import com.talrebex.vlauthentication.data.api.tv.TVAuthApi
import com.talrebex.vlauthentication.domain.repository.tv.TvAuthRepository
import com.talrebex.vlauthentication.domain.usecase.tv.AmazonLoginUseCase
import com.talrebex.vlauthentication.domain.usecase.tv.GetLinkCodeUseCase
import com.talrebex.vlauthentication.domain.usecase.tv.MobileAuthConnectUseCase
import com.talrebex.vlauthentication.domain.usecase.tv.MobileAuthDisconnectUseCase
import com.talrebex.vlauthentication.domain.usecase.tv.SendTVOtpUseCase
import com.talrebex.vlauthentication.domain.usecase.tv.SignInPolingUseCase
import com.talrebex.vlauthentication.domain.usecase.tv.SyncDeviceCodeUseCase
import com.talrebex.vlauthentication.domain.usecase.tv.VerifyAccessUseCase
import com.talrebex.vlauthentication.domain.usecase.tv.VerifyTVOtpUseCase
import com.talrebex.vlauthentication.domain.usecase.tv.VerifyUserSubscriptionUseCase
import com.talrebex.vlauthentication.domain.usecase.tv.loginWithAmazon
import com.talrebex.vlauthentication.domain.usecase.tv.getLinkCode
import com.talrebex.vlauthentication.domain.usecase.tv.mobileAuthConnect
import com.talrebex.vlauthentication.domain.usecase.tv.mobileAuthDisConnect
import com.talrebex.vlauthentication.domain.usecase.tv.sendOtpRequest
import com.talrebex.vlauthentication.domain.usecase.tv.signInPollingResult
import com.talrebex.vlauthentication.domain.usecase.tv.syncDeviceCode
import com.talrebex.vlauthentication.domain.usecase.tv.verifyAccess
import com.talrebex.vlauthentication.domain.usecase.tv.verifyOtp
import com.talrebex.vlauthentication.domain.usecase.tv.verifyUserSubscription

object TVAuthApiModule {
    /**
     * Built once on first read; later changes to NetworkModule.baseUrl or xAPIKey do not reach it,
     * though accessToken still does because the interceptor reads it per request.
     */
    private val authApi: TVAuthApi by lazy { NetworkModule.provideTVAuthApi() }
    /**
     * Shared by every use case below and built on its first read from authApi and the application
     * held by TveNetworkModule.
     */
    val authRepository: TvAuthRepository by lazy {
        AuthApiModule.provideTvAuthRepository(authApi, TveNetworkModule.application)
    }
    val amazonLoginUseCase: AmazonLoginUseCase by lazy {
        // The three arguments pass through in the same order, with authRepository appended last.
        AmazonLoginUseCase { url, authTokenMap, amazonLoginRequest ->
            loginWithAmazon(
                url, authTokenMap, amazonLoginRequest, authRepository
            )
        }
    }
    /**
     * Single-argument use cases like this one forward it unchanged together with the repository.
     */
    val mobileAuthConnectUseCase: MobileAuthConnectUseCase by lazy {
        MobileAuthConnectUseCase {
            mobileAuthConnect(
                it, authRepository
            )
        }
    }

    val mobileAuthDisconnectUseCase: MobileAuthDisconnectUseCase by lazy {
        MobileAuthDisconnectUseCase {
            mobileAuthDisConnect(
                it, authRepository
            )
        }
    }

    /**
     * Every poll reuses the same repository instance; the URL and key are passed straight to
     * signInPollingResult.
     */
    val signInPollingUseCase: SignInPolingUseCase by lazy {
        SignInPolingUseCase { url, key ->
            signInPollingResult(
                url, key, authRepository
            )
        }
    }

    val sendTVOtpUseCase: SendTVOtpUseCase by lazy {
        SendTVOtpUseCase {
            sendOtpRequest(
                it, authRepository
            )
        }
    }

    val verifyTVOtpUseCase: VerifyTVOtpUseCase by lazy {
        VerifyTVOtpUseCase {
            verifyOtp(
                it, authRepository
            )
        }
    }

    val verifyAccessUseCase: VerifyAccessUseCase by lazy {
        VerifyAccessUseCase {
            verifyAccess(
                it, authRepository
            )
        }
    }

    val verifyUserSubscriptionUseCase: VerifyUserSubscriptionUseCase by lazy {
        VerifyUserSubscriptionUseCase { url, queryParam ->
            verifyUserSubscription(
                url, queryParam, authRepository
            )
        }
    }

    val linkCodeUseCase: GetLinkCodeUseCase by lazy {
        GetLinkCodeUseCase { url, request ->
            getLinkCode(
                url, request, authRepository
            )
        }
    }
    /**
     * The url comes first and site second, the order in which syncDeviceCode is called here.
     */
    val syncDeviceCodeUseCase: SyncDeviceCodeUseCase by lazy {
        SyncDeviceCodeUseCase { url, site ->
            syncDeviceCode(
                url, site, authRepository
            )
        }
    }

}
