/*
 * Implements the authentication repository by turning each request into a cold Flow over two
 * transports: GraphQL mutations sent through Apollo, and calls through AuthApi that return
 * Retrofit Response objects. Most GraphQL methods build a mutation from the parameter object and
 * call toFlow. They then either keep only response.data or hand the whole response flow to a
 * wrapper class, whose flow is returned unchanged. The TVE sign-in and sign-out paths build their
 * own Apollo client on each call, while the other GraphQL methods share the injected one. AuthApi
 * calls run inside flow blocks, so nothing is sent until a collector arrives, and the call repeats
 * on every new collection.
 */
package com.talrebex.vlauthentication.data.repository

import android.app.Application
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import com.talrebex.vlauthentication.IdentityAuthOtpInitiateMutation
import com.talrebex.vlauthentication.IdentityRefreshTokenRequestMutation
import com.talrebex.vlauthentication.IdentitySignInAnonymousMutation
import com.talrebex.vlauthentication.IdentitySignInAppleRequestMutation
import com.talrebex.vlauthentication.IdentitySignInFacebookRequestMutation
import com.talrebex.vlauthentication.IdentitySignInGoogleRequestMutation
import com.talrebex.vlauthentication.IdentitySignInTveRequestMutation
import com.talrebex.vlauthentication.SignOtpPasswordlessMutation
import com.talrebex.vlauthentication.SignOutTveMutation
import com.talrebex.vlauthentication.SignOutUserMutation
import com.talrebex.vlauthentication.data.api.AuthApi
import com.talrebex.vlauthentication.data.api.CountryCodeApi
import com.talrebex.vlauthentication.domain.di.NetworkModule
import com.talrebex.vlauthentication.domain.model.AnonymousUserParams
import com.talrebex.vlauthentication.domain.model.AppleSignInParams
import com.talrebex.vlauthentication.domain.model.CaptureGuestEmail
import com.talrebex.vlauthentication.domain.model.CountryCodeResponse
import com.talrebex.vlauthentication.domain.model.DeleteUserResponse
import com.talrebex.vlauthentication.domain.model.FirebaseTokenResponse
import com.talrebex.vlauthentication.domain.model.SendOTPResponse
import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import com.talrebex.vlauthentication.domain.model.StatusResponse
import com.talrebex.vlauthentication.domain.model.SuccessResponse
import com.talrebex.vlauthentication.domain.model.DeleteOtpVerification
import com.talrebex.vlauthentication.domain.model.FacebookSignInParams
import com.talrebex.vlauthentication.domain.model.FirebaseTokenInput
import com.talrebex.vlauthentication.domain.model.RefreshTokenParams
import com.talrebex.vlauthentication.domain.model.SendOTPMagicLinkParams
import com.talrebex.vlauthentication.domain.model.SendVerifyOTPParams
import com.talrebex.vlauthentication.domain.model.SignInGoogleParams
import com.talrebex.vlauthentication.domain.model.VerifyEmailMobile
import com.talrebex.vlauthentication.domain.model.VerifyOTPParams
import com.talrebex.vlauthentication.domain.model.tve.TveInputParams
import com.talrebex.vlauthentication.domain.repository.AuthenticationRepository
import com.talrebex.vlauthentication.type.EntitlementDevice
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import okhttp3.OkHttpClient
import retrofit2.Response

/**
 * apolloClient serves every GraphQL call except the two TVE ones. countryCodeApi and authApi are
 * internal rather than private, so code in the same module that is handed this instance, as two
 * helpers below are, can reach them.
 */
class AuthenticationRepositoryImpl (
    private val apolloClient: ApolloClient,
    internal val countryCodeApi: CountryCodeApi,
    internal val authApi: AuthApi) : AuthenticationRepository {
        // <editor-fold desc="anonymous_user_token">
        override fun getAnonymousAuthToken(params: AnonymousUserParams): Flow<IdentitySignInAnonymousMutation.Data?> {
            // Optional.Present makes Apollo always include the input variable in the request
            // instead of omitting it. The raw ApolloResponse flow goes to
            // AnonymousAuthTokenMapFlow, whose flow is returned as is.
            return AnonymousAuthTokenMapFlow(apolloClient.mutation(
                IdentitySignInAnonymousMutation(
                    params.site,
                    input = Optional.Present(params.input)
                )
            )
                .toFlow())
        }
        // </editor-fold>

        // <editor-fold desc="refresh_auth_token">
        override fun refreshAuthToken(refreshTokenParams: RefreshTokenParams): Flow<IdentityRefreshTokenRequestMutation.Data?> {
            // The device is fixed to android_phone. Only response.data is passed on, so a response
            // carrying GraphQL errors and no data reaches the collector as null rather than as an
            // exception.
            return apolloClient.mutation(
                IdentityRefreshTokenRequestMutation(
                    refreshTokenParams.site,
                    EntitlementDevice.android_phone,
                    refreshTokenParams.refreshToken
                )
            )
                .toFlow()
                .map { response -> response.data }
        }
    // </editor-fold>

        // <editor-fold desc="send_sign_in_request">
        override fun sendSignInGoogleRequest(signInGoogleParams: SignInGoogleParams): Flow<SignInTokenResponse> {
            // Site, the fixed android_phone device and the caller's input go into the mutation.
            // The whole response flow is handed to a wrapper that yields SignInTokenResponse
            // values, the same shape the Apple and OTP sign-ins use.
            return SendSignInGoogleRequestFlow(apolloClient.mutation(
                IdentitySignInGoogleRequestMutation(
                    signInGoogleParams.site,
                    EntitlementDevice.android_phone,
                    signInGoogleParams.input
                )
            )
                .toFlow())
        }
    // </editor-fold>

        // <editor-fold desc="sign_in_facebook_request">
        override fun sendSignInFacebookRequest(facebookSignInParams: FacebookSignInParams): Flow<SignInTokenResponse> {
            // Unlike the Google and Apple requests, this mutation takes no device argument, only
            // site and input.
            return SendSignInFacebookRequestFlow(apolloClient.mutation(
                IdentitySignInFacebookRequestMutation(facebookSignInParams.site, facebookSignInParams.input)
            )
                .toFlow())
        }
    // </editor-fold>

        // <editor-fold desc="sign_in_apple_request">
        override fun sendSignInAppleRequest(appleSignInParams: AppleSignInParams): Flow<SignInTokenResponse> {
            return SendSignInAppleRequestFlow(apolloClient.mutation(
                IdentitySignInAppleRequestMutation(
                    appleSignInParams.site,
                    EntitlementDevice.android_phone,
                    appleSignInParams.input
                )
            )
                .toFlow())
        }
    // </editor-fold>

        // <editor-fold desc="sign_in_request">
        override fun verifyOtp(verifyOTPParams: VerifyOTPParams): Flow<SignInTokenResponse?> {
            // The declared type allows null, so collectors of this passwordless OTP sign-in may
            // receive null as well as a token response.
            return VerifyOtpFlow(apolloClient.mutation(
                SignOtpPasswordlessMutation(
                    verifyOTPParams.site,
                    EntitlementDevice.android_phone,
                    verifyOTPParams.input)
            )
                .toFlow())
        }
    // </editor-fold>

        // <editor-fold desc="logout_user">
        override fun logoutUser(site: String): Flow<SignOutUserMutation.Data?> {
            // Signs out on the shared client with the fixed device; as in refreshAuthToken, only
            // response.data is emitted.
            return apolloClient.mutation(
                SignOutUserMutation(
                    site,
                    EntitlementDevice.android_phone,
                )
            )
                .toFlow()
                .map { response -> response.data }
        }
    // </editor-fold>

        // <editor-fold desc="logout_tve_user">
        override fun  logoutTveUser(context: Application, site: String): Flow<SignOutTveMutation.Data?> {
            // A fresh OkHttpClient and Apollo client are built on every call, with 30-second
            // connect, read and write timeouts and an OAuthInterceptor. NetworkModule.accessToken
            // and xAPIKey are read when this method runs, not when the flow is collected, so a
            // token changed in between is not the one given to this interceptor.
            val tvApolloClient = NetworkModule.provideApolloClient(
                context,
                OkHttpClient.Builder()
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .writeTimeout(30L, TimeUnit.SECONDS)
                    .addInterceptor(
                        NetworkModule.OAuthInterceptor(NetworkModule.accessToken, NetworkModule.xAPIKey)
                    )
                    .build()
            )
            // The mutation takes only site, with no device, and is sent through the per-call
            // client rather than the injected one. Its data is unwrapped as in logoutUser.
            return tvApolloClient.mutation(
                SignOutTveMutation(
                    site
                )
            )
                .toFlow()
                .map { response -> response.data }
        }
    // </editor-fold>

            override fun sendSignInTveRequest(context: Application, input: TveInputParams): Flow<SignInTokenResponse> {
                // Builds the same kind of per-call client as logoutTveUser, with the same timeouts
                // and with interceptor values read at call time.
                val tvApolloClient = NetworkModule.provideApolloClient(
                    context,
                    OkHttpClient.Builder()
                        .connectTimeout(30L, TimeUnit.SECONDS)
                        .readTimeout(30L, TimeUnit.SECONDS)
                        .writeTimeout(30L, TimeUnit.SECONDS)
                        .addInterceptor(
                            NetworkModule.OAuthInterceptor(NetworkModule.accessToken, NetworkModule.xAPIKey)
                        )
                        .build()
                )
                // SignInTveFlow receives the original input as well as the response flow; the
                // other sign-in wrappers get only the flow.
                return SignInTveFlow(tvApolloClient.mutation(
                    IdentitySignInTveRequestMutation(
                        input.site,
                        input.input
                    )
                )
                    .toFlow(), input)
            }

        // <editor-fold desc="send_verify_email_otp">
        override fun sendIdentitySignOtp(sendOTPParams: SendOTPMagicLinkParams): Flow<IdentityAuthOtpInitiateMutation.Data?> {
            // Named arguments keep device, action and input in their slots. The action comes from
            // the caller, so one mutation serves whatever action is passed.
            return apolloClient.mutation(
                IdentityAuthOtpInitiateMutation(
                    sendOTPParams.site,
                    device = EntitlementDevice.android_phone,
                    action = sendOTPParams.action,
                    input = sendOTPParams.input
                )
            )
                .toFlow()
                .map { response -> response.data }
        }
    // </editor-fold>

        override fun getCountryCodes(url: String): Flow<List<CountryCodeResponse>> {
            return flow {
                // GetCountryCodesBlock is built with the caller's url and this repository, then
                // invoked with the flow's collector. Whatever it emits, and any exception it
                // throws, therefore goes straight to whoever collects.
                GetCountryCodesBlock(url, this@AuthenticationRepositoryImpl).invoke(this)
            }
        }

        override fun sendUserSignOtp(sendOTPParams: SendVerifyOTPParams): Flow<Response<SendOTPResponse>?> {
            // The flow builder defers the call: each collection makes one new request and emits
            // its single Response. With Response as the result type, a non-2xx HTTP reply arrives
            // as an emitted value, so collectors check isSuccessful rather than relying on an
            // exception.
            return flow {
                this.emit(
                    authApi.getOtpResponse(sendOTPParams.url, sendOTPParams.data)
                )
            }
        }

        /**
         * The declared type allows a null Response, though this block emits whatever
         * verifyOtpResponse returns for the caller's url and data.
         */
        override fun verifyEmailMobileOtp(verifyOTPParams: VerifyEmailMobile): Flow<Response<StatusResponse>?> {
            return flow {
                this.emit(
                    authApi.verifyOtpResponse(verifyOTPParams.url, verifyOTPParams.data)
                )
            }
        }

        /**
         * Takes only a url with no body and makes one request per collection.
         */
        override fun sendDeleteVerificationOtp(url: String): Flow<Response<SendOTPResponse>> {
            return flow {
                this.emit(
                    authApi.sendDeleteOtp(url)
                )
            }
        }

        override fun verifyDeleteVerificationOtp(deleteOtpVerification: DeleteOtpVerification): Flow<Response<SuccessResponse>> {
            return flow {
                // Works like getCountryCodes: a helper built from the parameters and this
                // repository receives the collector, so what gets emitted is decided there.
                VerifyDeleteVerificationOtpFlow(deleteOtpVerification, this@AuthenticationRepositoryImpl).invoke(this)
            }
        }

        /**
         * An HTTP error status from the delete arrives as an emitted Response, not as a thrown
         * exception.
         */
        override fun deleteUser(url: String): Flow<Response<DeleteUserResponse>> {
            return  flow {
                this.emit(
                    authApi.deleteUser(url)
                )
            }
        }

        override fun captureEmail(captureEmailUseCase: CaptureGuestEmail): Flow<Response<StatusResponse>?> {
            return  flow {
                // The url and data fields are passed to captureEmailResponse as the named
                // arguments url and param.
                this.emit(
                    authApi.captureEmailResponse(
                        url = captureEmailUseCase.url,
                        param = captureEmailUseCase.data
                    )
                )
            }
        }

        /**
         * Sends the payload in input.data to input.url and emits the single Response returned,
         * once per collection.
         */
        override fun postFirebaseToken(input: FirebaseTokenInput): Flow<Response<FirebaseTokenResponse>> {
            return flow {
                this.emit(
                    authApi.postFirebaseToken(input.url, input.data)
                )
            }
        }

    }
