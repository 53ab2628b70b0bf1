/*
 * Supplies the authentication layer's repositories and use cases by hand. The repository factories
 * either build an Apollo client or accept one. Each use-case factory wraps a top-level domain
 * function in a lambda that captures the repository it is given. Callers get an
 * AuthenticationRepository or UserProfileRepository here first, then pass it into the use-case
 * factories. Each use case forwards the caller's argument, plus the captured repository, to its
 * matching function. The object holds no state of its own, and every call creates fresh instances,
 * so sharing one repository across use cases is up to the caller.
 */
package com.talrebex.vlauthentication.domain.di

import com.apollographql.apollo3.ApolloClient

import okhttp3.OkHttpClient

import android.app.Application

import com.talrebex.vlauthentication.data.api.AuthApi
import com.talrebex.vlauthentication.data.api.CountryCodeApi
import com.talrebex.vlauthentication.data.api.tv.TVAuthApi
import com.talrebex.vlauthentication.data.repository.AuthenticationRepositoryImpl
import com.talrebex.vlauthentication.data.repository.UserProfileRepositoryImpl
import com.talrebex.vlauthentication.data.repository.tv.TvAuthRepositoryImpl
import com.talrebex.vlauthentication.domain.repository.AuthenticationRepository
import com.talrebex.vlauthentication.domain.repository.UserProfileRepository
import com.talrebex.vlauthentication.domain.repository.tv.TvAuthRepository
import com.talrebex.vlauthentication.domain.usecase.AppleLoginUseCase
import com.talrebex.vlauthentication.domain.usecase.CountryCodeUseCase
import com.talrebex.vlauthentication.domain.usecase.DeleteAccountOtpUseCase
import com.talrebex.vlauthentication.domain.usecase.DeleteAccountVerifyOtpUseCase
import com.talrebex.vlauthentication.domain.usecase.DeleteUserAccountUseCase
import com.talrebex.vlauthentication.domain.usecase.FacebookLoginUseCase
import com.talrebex.vlauthentication.domain.usecase.FirebaseTokenUseCase
import com.talrebex.vlauthentication.domain.usecase.GetAnonymousAuthTokenUseCase
import com.talrebex.vlauthentication.domain.usecase.GetRefreshTokenUseCases
import com.talrebex.vlauthentication.domain.usecase.GoogleLoginUseCase
import com.talrebex.vlauthentication.domain.usecase.SendIdentitySignOtpUseCase
import com.talrebex.vlauthentication.domain.usecase.SendOtpUseCase
import com.talrebex.vlauthentication.domain.usecase.UpdateAccountUseCase
import com.talrebex.vlauthentication.domain.usecase.UserProfileUseCase
import com.talrebex.vlauthentication.domain.usecase.VerifyEmailMobileUseCase
import com.talrebex.vlauthentication.domain.usecase.VerifyOtpUseCase
import com.talrebex.vlauthentication.domain.usecase.tve.TveLoginUseCase
import com.talrebex.vlauthentication.domain.usecase.tve.TveLogoutUseCase
import com.talrebex.vlauthentication.domain.usecase.anonymousAuthTokenRequest
import com.talrebex.vlauthentication.domain.usecase.appleLoginResult
import com.talrebex.vlauthentication.domain.usecase.countryCodeResult
import com.talrebex.vlauthentication.domain.usecase.sendDeleteOtpRequest
import com.talrebex.vlauthentication.domain.usecase.sendDeleteVerifyOtpRequest
import com.talrebex.vlauthentication.domain.usecase.deleteUserAccount
import com.talrebex.vlauthentication.domain.usecase.facebookLoginResult
import com.talrebex.vlauthentication.domain.usecase.postFirebaseToken
import com.talrebex.vlauthentication.domain.usecase.getUserProfile
import com.talrebex.vlauthentication.domain.usecase.googleLoginResult
import com.talrebex.vlauthentication.domain.usecase.sendOtpRequest
import com.talrebex.vlauthentication.domain.usecase.sendVerifyOtpRequest
import com.talrebex.vlauthentication.domain.usecase.getRefreshToken
import com.talrebex.vlauthentication.domain.usecase.updateAccountProfile
import com.talrebex.vlauthentication.domain.usecase.verifyEmailMobileOtp
import com.talrebex.vlauthentication.domain.usecase.verifyOtp
import com.talrebex.vlauthentication.domain.usecase.tve.sendTveRequest
import com.talrebex.vlauthentication.domain.usecase.tve.logoutTveFromServer

import java.util.concurrent.TimeUnit

object AuthApiModule {
    /**
     * Builds a separate HTTP stack for the TV repository. An OkHttp client gets 30-second connect,
     * write and read timeouts and an OAuth interceptor, and NetworkModule.provideApolloClient
     * wraps it. The REST TVAuthApi is passed through unchanged.
     */
    fun provideTvAuthRepository(authApi: TVAuthApi,context: Application): TvAuthRepository {
        val httpClientBuilder=NetworkModule.let { OkHttpClient.Builder().apply {
            connectTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            // The access token and API key are passed as arguments when this line runs, so the
            // interceptor receives whatever NetworkModule holds at that moment. A repository built
            // before those values change keeps the values given to it here.
            addInterceptor(NetworkModule.OAuthInterceptor(NetworkModule.accessToken,NetworkModule.xAPIKey))
        }
        }
        // The builder is built on every call, so each call to this method produces its own OkHttp
        // client and Apollo client, with nothing shared between calls.
        return TvAuthRepositoryImpl(authApi, NetworkModule.provideApolloClient(context,httpClientBuilder.build()))
    }

    /**
     * This factory passes the supplied Apollo client and context straight through, with no timeout
     * or interceptor setup here.
     */
    fun provideUserProfileRepository(
        apolloClient: ApolloClient,
        context: Application

    ): UserProfileRepository {
        return UserProfileRepositoryImpl(apolloClient,context)
    }

    fun provideAuthenticationRepository(
        apolloClient: ApolloClient,
        countryCodeApi: CountryCodeApi,
        authApi: AuthApi,
        context: Application
    ): AuthenticationRepository {
        // Same 30-second timeouts and OAuth interceptor as provideTvAuthRepository, with the token
        // and key read from NetworkModule at call time.
        val httpClientBuilder=NetworkModule.let { OkHttpClient.Builder().apply {
            connectTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            addInterceptor(NetworkModule.OAuthInterceptor(NetworkModule.accessToken,NetworkModule.xAPIKey))
        }
        }
        // The Apollo client handed to AuthenticationRepositoryImpl is the one built from the
        // builder above. The country-code and auth REST APIs are passed through as given.
        return AuthenticationRepositoryImpl(NetworkModule.provideApolloClient(context,httpClientBuilder.build()), countryCodeApi,authApi)
    }

    /**
     * The url is captured when the use case is created, so every run queries that same address.
     * The lambda uses no argument of its own.
     */
    fun provideCountryCodeUseCase(url: String, authRepository: AuthenticationRepository): CountryCodeUseCase {
        return CountryCodeUseCase { countryCodeResult(url, authRepository) }
    }

    /**
     * Each use-case factory below passes a lambda to the use-case type. Inside it, `it` is the
     * argument the caller supplies when the use case runs, forwarded together with the captured
     * repository.
     */
    fun provideRefreshTokenUseCase(authRepository: AuthenticationRepository): GetRefreshTokenUseCases {
        return GetRefreshTokenUseCases { getRefreshToken(authRepository,it) }
    }

    fun provideGetUserProfileRepositoryUseCase(userProfileRepository: UserProfileRepository): UserProfileUseCase {
        return UserProfileUseCase { getUserProfile(userProfileRepository,it) }
    }

    fun provideDeleteUserAccountUseCase(authenticationRepository: AuthenticationRepository): DeleteUserAccountUseCase{
        // The argument order is reversed here: the caller's value comes first and the repository
        // second, unlike most of the other wrapped functions.
        return DeleteUserAccountUseCase {
            deleteUserAccount(it, authenticationRepository)
        }
    }

    fun provideFirebaseTokenUseCase(authRepository: AuthenticationRepository): FirebaseTokenUseCase{
        return FirebaseTokenUseCase {
            postFirebaseToken(authRepository, it)
        }
    }

    fun provideUserProfileRepositoryUseCase(userProfileRepository: UserProfileRepository): UpdateAccountUseCase{
        return UpdateAccountUseCase { updateAccountProfile(userProfileRepository,it) }
    }

    /**
     * SendOtpUseCase forwards to sendVerifyOtpRequest, while sendOtpRequest backs
     * SendIdentitySignOtpUseCase in the next factory. Keep the two pairings apart when editing.
     */
    fun provideOtpUseCaseRequest(authRepository: AuthenticationRepository): SendOtpUseCase {
        return SendOtpUseCase { sendVerifyOtpRequest(authRepository, it) }
    }

    fun provideLoginUseCaseRequest(authRepository: AuthenticationRepository): SendIdentitySignOtpUseCase? {
        return SendIdentitySignOtpUseCase { sendOtpRequest(authRepository, it) }

    }

    fun provideVerifyOtpUseCase(authenticationRepository: AuthenticationRepository): VerifyOtpUseCase {
        return VerifyOtpUseCase { verifyOtp(authenticationRepository, it) }
    }

    fun provideVerifyEmailMobileUseCase(authenticationRepository: AuthenticationRepository): VerifyEmailMobileUseCase {
        return VerifyEmailMobileUseCase { verifyEmailMobileOtp(authenticationRepository, it) }
    }

    fun provideDeleteAccountOtpUseCase(authenticationRepository: AuthenticationRepository): DeleteAccountOtpUseCase{
        return DeleteAccountOtpUseCase { sendDeleteOtpRequest(authenticationRepository, it) }
    }

    fun provideDeleteAccountVerifyOtpUseCase(authenticationRepository: AuthenticationRepository): DeleteAccountVerifyOtpUseCase{
        return DeleteAccountVerifyOtpUseCase { sendDeleteVerifyOtpRequest(authenticationRepository, it) }
    }

    fun provideGoogleLoginUseCase(authRepository: AuthenticationRepository): GoogleLoginUseCase {
        return GoogleLoginUseCase { googleLoginResult(authRepository, it) }
    }

    fun provideFacebookLoginUseCase(authRepository: AuthenticationRepository):FacebookLoginUseCase {
        return FacebookLoginUseCase { facebookLoginResult(authRepository, it) }
    }

    fun provideAppleLoginUseCase(authRepository: AuthenticationRepository): AppleLoginUseCase {
        return AppleLoginUseCase { appleLoginResult(authRepository, it) }
    }

    // TVE Login provides
    fun provideTveLoginUseCase(
        context: Application,
        authRepository: AuthenticationRepository
    ): TveLoginUseCase {
        // The Application context is captured along with the repository. Each run passes both to
        // sendTveRequest, together with the caller's argument.
        return TveLoginUseCase {
            sendTveRequest(authRepository, context, it)
        }
    }

    fun provideTveLogoutUseCase(
        context: Application,
        authRepository: AuthenticationRepository
    ): TveLogoutUseCase {
        // Named arguments bind the caller's value to site, so this call does not depend on the
        // parameter order of logoutTveFromServer.
        return TveLogoutUseCase {
            logoutTveFromServer(
                context = context,
                authenticationRepository = authRepository,
                site = it
            )
        }
    }

    fun provideAnonymousAuthTokenUseCase(
        authRepository: AuthenticationRepository
    ): GetAnonymousAuthTokenUseCase {
        return GetAnonymousAuthTokenUseCase {
            anonymousAuthTokenRequest(authRepository, it)
        }
    }

    /**
     * Declares a single abstract mapping from AuthenticationRepositoryImpl to
     * AuthenticationRepository. Nothing in this object implements or calls it, and
     * provideAuthenticationRepository constructs the implementation directly.
     */
    interface AuthBindsModule {
        fun bindAuthDataRepository(
            impl: AuthenticationRepositoryImpl
        ): AuthenticationRepository
    }

}
