/*
 * Declares the contract for authorizing users. initialize takes a Context, a Module and an
 * InitAuthManagerCallback. The other operations report their results through the nested callback
 * interfaces, and every one of those callbacks is nullable except the one for initialize.
 * getResourceFilePath is the only member that returns its value directly.
 */
package com.calrara.streamsentrycore.auth

import android.content.Context
import com.calrara.streamsentrycore.model.ConfigError
import com.calrara.streamsentrycore.model.MVPD
import java.util.ArrayList

/**
 * The interface that manages the user authorization
 */
interface SSAuthManager {
    //Initialization callback
    interface InitAuthManagerCallback {
        fun onInitializationSuccess()
        fun onInitializationFailure(configError: ConfigError)
    }

    interface CancelLogin {

    }

    interface ServiceZipCallback {
        fun onServiceZipSuccess(serviceZip: String)
    }

    interface AuthZServiceCallback {
        fun onServiceZipSuccess(serviceZip: String)
    }

    interface CheckAuthenticationStatusCallback {
        fun onNotAuthenticated(errorCode: String?)
        fun onAuthenticated(mvpd: MVPD?)
    }
    //Authorize resource callback
    interface AuthorizeResourceCallback {
        fun onResourceAuthorizationSuccess(token: String?, resource: String?)
        fun onResourceAuthorizationFailure(errorCode: String?, errorDescription: String?)
    }

    interface GetAuthenticationCallback {
        fun onAuthenticated(mvpd: MVPD?)
        /**
         * The list is typed ArrayList<*>, so the implementer and the caller must agree on its
         * element type and cast it.
         */
        fun onAuthenticationRequested(mvpdList: ArrayList<*>)
    }

    interface LogoutCallback {
        fun onLogoutSuccess()
    }

    interface SetSelectedProviderCallback {
        fun onProviderSelectionSuccess(mvpd: MVPD?, mvpdUrl: String?)
    }

    fun initialize(context: Context, module: com.calrara.streamsentrycore.config.Module,
                   callback: InitAuthManagerCallback)
    fun checkAuthenticationStatus(callback: CheckAuthenticationStatusCallback?)
    fun getAuthentication(callback: GetAuthenticationCallback?)
    /**
     * Takes two separate callbacks: a CheckAuthenticationStatusCallback, and a
     * SetSelectedProviderCallback passed as fallback.
     */
    fun setSelectedProvider(providerId: String?, callback: CheckAuthenticationStatusCallback?,
                            fallback: SetSelectedProviderCallback?)
    fun getResourceFilePath(): String?
    fun completeAuthentication(callback: CheckAuthenticationStatusCallback?)
    fun authorizeResource(resourceId: String?, callback: AuthorizeResourceCallback?)
    fun logout(callback: LogoutCallback?)
}
