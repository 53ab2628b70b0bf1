/*
 * Each authentication endpoint is wrapped in a suspend call that gives back the decoded reply body
 * or hands safeApiCall a failure. Every method reads the brand, client id and base URL from
 * getTokenService().configuration when it is called, so a changed configuration takes effect on
 * the next call without rebuilding this client. The object from getTokenStorage() is the client
 * each HttpStatement runs on. getAuthClient() supplies the stored cookie and user id and clears
 * the stored session. Only the OTP request and sign-out attach the cookie, and sign-out alone also
 * sets the flag header.
 */
package app.auth

import app.auth4.AuthSupport
import app.auth4.resolvePathTemplate
import app.error2.SdkException
import app.http.HttpStatus
import app.auth.api.NetworkClient
import app.services.ApiEndpoint
import app.session.model.MessageResponse
import app.session.model.SessionAccessData
import auth.model.RegisterForm
import auth.model.RegisterResponse
import auth.model.SignInRequest
import auth.model.SignInResponse
import auth.forgotpassword.ForgotPasswordRequest
import auth.otp.OTPRequest
import auth.otp.OTPVerifyRequest
import auth.otp.OTPVerifyResponse
import auth.otp.OtpParams
import client.config.ClientBaseUrl
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.appendPathSegments
import io.ktor.http.contentType

/**
 * Client for the authentication endpoints: sign-in, sign-out, registration and
 * one-time-password request and verification. Each call:
 *  1. reads the current configuration and resolves the base URL from it,
 *  2. builds a new [HttpRequestBuilder] for the request,
 *  3. on a status outside [HttpStatus.SUCCESS] fails with [mapErrorResponse],
 *  4. otherwise deserializes the typed response.
 * Successful sign-in, registration and OTP verification persist the returned
 * session via [persistSession].
 */
internal class AuthApiClient : AuthSupport(), NetworkClient {

    /**
     * The configuration, base URL and request body are all built before safeApiCall runs, so an
     * exception from toClientUrl or from building OTPVerifyRequest is raised outside that wrapper.
     */
    override suspend fun verifyOtp(email: String, code: String, params: OtpParams): OTPVerifyResponse {
        val configuration = getTokenService().configuration
        val clientId = configuration.clientId
        val clientUrl = ClientBaseUrl.toClientUrl(configuration.clientBaseUrl)
        val request = OTPVerifyRequest(configuration.brand, email, code, params)
        val pipeline = getTokenStorage()

        return safeApiCall {
            val dataSession = HttpRequestBuilder().apply {
                url {
                    protocol = clientUrl.protocol
                    host = clientUrl.host
                    // resolvePathTemplate fills the OTP_VERIFY template with the client id and
                    // yields path segments, which are appended in order after any path already on
                    // the builder.
                    resolvePathTemplate(
                        ApiEndpoint.OTP_VERIFY,
                        clientId
                    ).forEach { appendPathSegments(it) }
                }
                // The JSON content type is set before setBody so that the request object is
                // serialized as JSON rather than sent as a raw value.
                contentType(ContentType.Application.Json)
                setBody(request)

                method = HttpMethod.Post
            }

            val response = HttpStatement(dataSession, pipeline).execute()
            // return@safeApiCall leaves only the lambda and hands safeApiCall a failure built by
            // mapErrorResponse; on this path nothing is decoded or persisted.
            if (response.status.value !in HttpStatus.SUCCESS.range) {
                return@safeApiCall Result.failure(response.mapErrorResponse())
            }

            // If decoding throws here, control never reaches persistSession, so a malformed reply
            // leaves no new session stored.
            val verify = response.call.body<OTPVerifyResponse>()
            val token = verify.data

            // The stored email is the one the caller passed in, not a value from the reply,
            // whereas register and sign-in take token.email. The session is persisted before the
            // result is returned, so it already exists when the caller sees success.
            persistSession(
                response,
                SessionAccessData(
                    userId = token.userId,
                    email = email,
                    platform = token.platform,
                    firstname = token.firstName,
                    lastname = token.lastName,
                    accessToken = token.accessToken,
                    isEmailVerified = token.emailVerified,
                    appAccess = token.appAccess,
                    features = token.features
                )
            )

            Result.success(verify)
        }
    }

    override suspend fun requestOtp(email: String, params: OtpParams): MessageResponse {
        val configuration = getTokenService().configuration
        val clientId = configuration.clientId
        val clientUrl = ClientBaseUrl.toClientUrl(configuration.clientBaseUrl)
        val request = OTPRequest(configuration.brand, email, params)
        val pipeline = getTokenStorage()

        return safeApiCall {
            val dataSession = HttpRequestBuilder().apply {
                // Unlike verification, the OTP request attaches the cookie the auth client
                // currently holds. This request may therefore reach the server tied to an existing
                // session.
                setCookieHeader(getAuthClient().getCookie())

                url {
                    protocol = clientUrl.protocol
                    host = clientUrl.host
                    resolvePathTemplate(
                        ApiEndpoint.OTP_REQUEST,
                        clientId
                    ).forEach { appendPathSegments(it) }
                }
                contentType(ContentType.Application.Json)
                setBody(request)

                method = HttpMethod.Post
            }

            val response = HttpStatement(dataSession, pipeline).execute()
            if (response.status.value !in HttpStatus.SUCCESS.range) {
                return@safeApiCall Result.failure(response.mapErrorResponse())
            }

            // A successful reply is decoded into a MessageResponse, and no session state changes
            // here.
            Result.success(response.call.body<MessageResponse>())
        }
    }

    override suspend fun register(form: RegisterForm): RegisterResponse {
        val configuration = getTokenService().configuration
        val clientId = configuration.clientId
        val clientUrl = ClientBaseUrl.toClientUrl(configuration.clientBaseUrl)
        // The request body is built from the form plus the configured brand, so the brand never
        // has to be part of the form itself.
        val request = form.toRequest(configuration.brand)
        val pipeline = getTokenStorage()

        return safeApiCall {
            val dataSession = HttpRequestBuilder().apply {
                url {
                    protocol = clientUrl.protocol
                    host = clientUrl.host
                    resolvePathTemplate(
                        ApiEndpoint.REGISTER,
                        clientId
                    ).forEach { appendPathSegments(it) }
                }
                contentType(ContentType.Application.Json)
                setBody(request)

                method = HttpMethod.Post
            }

            val response = HttpStatement(dataSession, pipeline).execute()
            if (response.status.value !in HttpStatus.SUCCESS.range) {
                return@safeApiCall Result.failure(response.mapErrorResponse())
            }

            // Registration signs the user in at once: the access data in the reply is mapped field
            // by field into SessionAccessData and stored exactly as after sign-in.
            val register = response.call.body<RegisterResponse>()
            val token = register.accessData

            persistSession(
                response,
                SessionAccessData(
                    userId = token.userId,
                    email = token.email,
                    platform = token.platform,
                    firstname = token.firstName,
                    lastname = token.lastName,
                    accessToken = token.accessToken,
                    isEmailVerified = token.emailVerified,
                    appAccess = token.appAccess,
                    features = token.features
                )
            )

            Result.success(register)
        }
    }

    /**
     * Public sign-in always sends rememberMe as true. A caller that needs false must call
     * performSignIn directly.
     */
    override suspend fun signIn(email: String, password: String): SignInResponse =
        performSignIn(email, password, true)

    /**
     * Unlike the other calls, the base URL is resolved inside the url block, which runs within the
     * safeApiCall lambda. A bad base URL therefore raises its exception inside the wrapper instead
     * of before it.
     */
    suspend fun performSignIn(email: String, password: String, rememberMe: Boolean): SignInResponse {
        val configuration = getTokenService().configuration
        // rememberMe travels in the JSON body together with brand, email and password.
        val request = SignInRequest(configuration.brand, email, password, rememberMe)
        val pipeline = getTokenStorage()

        return safeApiCall {
            val dataSession = HttpRequestBuilder().apply {
                url {
                    val clientUrl = ClientBaseUrl.toClientUrl(configuration.clientBaseUrl)
                    protocol = clientUrl.protocol
                    host = clientUrl.host
                    resolvePathTemplate(
                        ApiEndpoint.SIGN_IN,
                        configuration.clientId
                    ).forEach { appendPathSegments(it) }
                }
                contentType(ContentType.Application.Json)
                setBody(request)

                method = HttpMethod.Post
            }

            val response = HttpStatement(dataSession, pipeline).execute()
            if (response.status.value !in HttpStatus.SUCCESS.range) {
                return@safeApiCall Result.failure(response.mapErrorResponse())
            }

            // The reply is decoded before anything is stored. Its accessData supplies every field
            // of the persisted session, including the email.
            val login = response.call.body<SignInResponse>()
            val token = login.accessData

            persistSession(
                response,
                SessionAccessData(
                    userId = token.userId,
                    email = token.email,
                    platform = token.platform,
                    firstname = token.firstName,
                    lastname = token.lastName,
                    accessToken = token.accessToken,
                    isEmailVerified = token.emailVerified,
                    appAccess = token.appAccess,
                    features = token.features
                )
            )

            Result.success(login)
        }
    }

    override suspend fun signOut(): MessageResponse {
        try {
            val configuration = getTokenService().configuration
            val clientId = configuration.clientId
            val clientUrl = ClientBaseUrl.toClientUrl(configuration.clientBaseUrl)
            // A missing user id aborts with SdkException(9) before any request is built. The
            // finally block below still runs and clears the local session.
            val userId = getAuthClient().getUserId() ?: throw SdkException(9)
            val pipeline = getTokenStorage()

            return safeApiCall {
                val dataSession = HttpRequestBuilder().apply {
                    // The request carries no body: the JSON content type, the flag header and the
                    // stored cookie are its only payload hints, and the user id goes into the
                    // path.
                    contentType(ContentType.Application.Json)
                    enableFlagHeader()
                    setCookieHeader(getAuthClient().getCookie())

                    url {
                        protocol = clientUrl.protocol
                        host = clientUrl.host
                        // The SIGN_OUT template takes two values, the client id first and the user
                        // id second, in that order.
                        resolvePathTemplate(
                            ApiEndpoint.SIGN_OUT,
                            clientId,
                            userId
                        ).forEach { appendPathSegments(it) }
                    }

                    method = HttpMethod.Post
                }

                val response = HttpStatement(dataSession, pipeline).execute()
                // A failure status returns from the lambda before the inner clearSession. The
                // outer finally then clears the session anyway, so no failure path keeps it.
                if (response.status.value !in HttpStatus.SUCCESS.range) {
                    return@safeApiCall Result.failure(response.mapErrorResponse())
                }

                // The message is decoded before the inner clearSession. A decoding error therefore
                // skips that call but still reaches the finally block.
                val message = response.call.body<MessageResponse>()
                // Clear the persisted session once the server has confirmed the sign-out.
                getAuthClient().clearSession()
                Result.success(message)
            }
        } finally {
            // The local session is dropped whether or not the server call succeeded.
            getAuthClient().clearSession()
        }
    }

    /**
     * Asks the server to send a password-reset link to [email]; like registration it sends no
     * cookie, and the reply carries the message shown to the user.
     */
    override suspend fun forgotPassword(email: String): MessageResponse {
        val configuration = getTokenService().configuration
        val clientId = configuration.clientId
        val clientUrl = ClientBaseUrl.toClientUrl(configuration.clientBaseUrl)
        // The reset request holds only the configured brand and the email, so no session data is
        // needed to build it.
        val request = ForgotPasswordRequest(configuration.brand, email)
        val pipeline = getTokenStorage()

        return safeApiCall {
            val dataSession = HttpRequestBuilder().apply {
                url {
                    protocol = clientUrl.protocol
                    host = clientUrl.host
                    resolvePathTemplate(
                        ApiEndpoint.FORGOT_PASSWORD,
                        clientId
                    ).forEach { appendPathSegments(it) }
                }
                contentType(ContentType.Application.Json)
                setBody(request)

                method = HttpMethod.Post
            }

            // The same status rule applies as in the other calls: a status outside
            // HttpStatus.SUCCESS.range becomes a failure from mapErrorResponse, and anything else
            // is decoded as a MessageResponse.
            val response = HttpStatement(dataSession, pipeline).execute()
            if (response.status.value !in HttpStatus.SUCCESS.range) {
                return@safeApiCall Result.failure(response.mapErrorResponse())
            }

            Result.success(response.call.body<MessageResponse>())
        }
    }
}
