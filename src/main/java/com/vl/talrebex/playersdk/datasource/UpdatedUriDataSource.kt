package com.vl.talrebex.playersdk.datasource

import android.content.Context
import android.net.Uri
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener

/**
 * Reads through the base data source, adding the current signature values to each request URI
 * as the Policy, Signature and Key-Pair-Id query parameters (those the URI does not carry yet).
 */
@UnstableApi
class UpdatedUriDataSource(
    context: Context,
    listener: TransferListener?,
    private val baseDataSource: DataSource,
    private val signatureCookies: SignatureCookies
) : DataSource by baseDataSource {

    init {
        if (listener != null) baseDataSource.addTransferListener(listener)
    }

    override fun open(dataSpec: DataSpec): Long =
        baseDataSource.open(dataSpec.withUri(updatedUri(dataSpec.uri)))

    private fun updatedUri(uri: Uri): Uri {
        if (uri.scheme != "http" && uri.scheme != "https") return uri
        val builder = uri.buildUpon()
        val present = uri.queryParameterNames
        listOf(
            "Policy" to signatureCookies.policyCookie,
            "Signature" to signatureCookies.signatureCookie,
            "Key-Pair-Id" to signatureCookies.keyPairIdCookie
        ).forEach { (name, value) ->
            if (!value.isNullOrEmpty() && name !in present) builder.appendQueryParameter(name, value)
        }
        return builder.build()
    }
}
