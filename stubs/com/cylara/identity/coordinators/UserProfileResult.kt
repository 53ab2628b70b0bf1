// Stand-in for the identity SDK's profile states (sign-in service, not in this build).
package com.cylara.identity.coordinators

sealed class UserProfileResult {
    object Loading : UserProfileResult()
    object Authenticated : UserProfileResult()
    object Unauthenticated : UserProfileResult()
    class Error(val throwable: Throwable) : UserProfileResult()
}
