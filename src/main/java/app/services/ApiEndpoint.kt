package app.services

/**
 * Paths of the account server's endpoints, segments joined by '-'; {clientId} and {userId} are
 * filled in by resolvePathTemplate.
 */
enum class ApiEndpoint(val path: String) {
    SIGN_IN("v1-{clientId}-auth-signin"),
    SIGN_OUT("v1-{clientId}-auth-{userId}-signout"),
    REGISTER("v1-{clientId}-auth-register"),
    OTP_REQUEST("v1-{clientId}-auth-otp"),
    OTP_VERIFY("v1-{clientId}-auth-otp-verify"),
    FORGOT_PASSWORD("v1-{clientId}-password-forgot"),
    SEARCH_PROFILE("v1-{clientId}-profile-search"),
    PROFILE("v1-{clientId}-profile-{userId}"),
    USER_SUBSCRIPTIONS_GET("v1-{clientId}-users-{userId}-subscriptions"),
    USER_POST_PAYMENT_RECEIPT("v1-{clientId}-users-{userId}-receipts"),
}
