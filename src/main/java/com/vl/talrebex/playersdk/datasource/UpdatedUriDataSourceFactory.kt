package com.vl.talrebex.playersdk.datasource

import androidx.media3.datasource.DefaultHttpDataSource

import android.content.Context

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.TransferListener

/**
 * @param context A context.
 * @param listener Optional listener.
 * @param baseDataSourceFactory Factory used to create the base data sources.
 * @param policyCookie Policy cookie value.
 * @param signatureCookie Signature cookie value.
 * @param keyPairIdCookie Key pair id cookie value.
 */
class UpdatedUriDataSourceFactory(
    context: Context,
    listener: TransferListener?,
    baseDataSourceFactory: DataSource.Factory,
    policyCookie: String?,
    signatureCookie: String?,
    keyPairIdCookie: String?
) : DataSource.Factory {
    /**
     * Keeps the application context, so the factory does not hold the caller's context, such as an
     * Activity, for as long as it lives.
     */
    private val context: Context =
        context.applicationContext
    private val listener: TransferListener?
    private val baseDataSourceFactory: DataSource.Factory
    private val signatureCookies: SignatureCookies

    /**
     * Same as the next constructor with a null listener.
     */
    constructor(
        context: Context,
        userAgent: String?,
        policyCookie: String?,
        signatureCookie: String?,
        keyPairIdCookie: String?
    ) : this(
        context,
        userAgent,
        null,
        policyCookie,
        signatureCookie,
        keyPairIdCookie
    )

    /**
     * @param context A context.
     * @param userAgent The User-Agent string that should be used.
     * @param listener Optional listener.
     * @param policyCookie Policy cookie value.
     * @param signatureCookie Signature cookie value.
     * @param keyPairIdCookie Key pair id cookie value.
     */
    constructor(
        context: Context,
        userAgent: String?,
        listener: TransferListener?,
        policyCookie: String?,
        signatureCookie: String?,
        keyPairIdCookie: String?
    ) : this(
        context,
        listener,
        DefaultHttpDataSource.Factory().apply {
            // The same listener is handed to the base factory and kept by this factory.
            setUserAgent(userAgent)
            setTransferListener(listener)
        },
        policyCookie,
        signatureCookie,
        keyPairIdCookie
    )

    /**
     * Every source created here gets the one SignatureCookies object held by this factory.
     */
    override fun createDataSource(): UpdatedUriDataSource {
        return UpdatedUriDataSource(
            context,
            listener,
            baseDataSourceFactory.createDataSource(),
            signatureCookies
        )
    }

    /**
     * Changes that shared object in place rather than replacing it. A null argument overwrites the
     * stored value.
     */
    fun updateSignatureCookies(
        policyCookie: String?,
        signatureCookie: String?,
        keyPairIdCookie: String?
    ) {
        signatureCookies.policyCookie = policyCookie
        signatureCookies.signatureCookie = signatureCookie
        signatureCookies.keyPairIdCookie = keyPairIdCookie
    }

    /**
     * Runs after the context property is set. Each cookie starts with the value passed to the
     * primary constructor.
     */
    init {
        this.listener = listener
        this.baseDataSourceFactory = baseDataSourceFactory
        signatureCookies = SignatureCookies()
        signatureCookies.policyCookie = policyCookie
        signatureCookies.signatureCookie = signatureCookie
        signatureCookies.keyPairIdCookie = keyPairIdCookie
    }
}
