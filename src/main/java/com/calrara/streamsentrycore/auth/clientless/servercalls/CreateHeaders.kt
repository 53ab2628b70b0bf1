/*
 * Builds the signed Authorization header value used by the server calls. It collects requestor_id,
 * a random UUID nonce, the signature method, the current time in milliseconds and request_uri. It
 * signs the method plus those fields with HMAC-SHA1, keyed by the private key, and then appends
 * public_key and signature. The result reads like: GET requestor_id=R, nonce=N,
 * signature_method=HMAC-SHA1, request_time=T, request_uri=/logout, public_key=P, signature=S.
 */
package com.calrara.streamsentrycore.auth.clientless.servercalls

import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.calrara.streamsentrycore.auth.clientless.ClientlessApiObject
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Date
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

internal class CreateHeaders {
    private val SignatureMethod = "HMAC-SHA1"
    private fun computeHmac(baseString: String, privateKey: String): String {
        return try {
            val mac = Mac.getInstance("HmacSHA1")
            mac.init(SecretKeySpec(privateKey.toByteArray(Charset.forName("UTF-8")), mac.algorithm))
            val result = mac.doFinal(baseString.toByteArray(Charset.forName("UTF-8")))
            // NO_WRAP keeps the Base64 output on one line for the header. Any exception yields an
            // empty signature instead.
            Base64.encodeToString(result, Base64.NO_WRAP)
        } catch (e: Exception) {
            Log.e("StreamSentry", e.toString())
            ""
        }
    }

    //construct hmac sha1 signed header for validating client identity with RC
    fun buildHeaderString(clientlessApiObject: ClientlessApiObject, method: String, signtaureUri: String): String {
        //create uuid
        val nonce = UUID.randomUUID().toString()
        // Construct the header fields
        val headers: MutableList<String> = ArrayList()
        headers.add("requestor_id=" + clientlessApiObject.getRequestorId())
        headers.add("nonce=$nonce")
        headers.add("signature_method=$SignatureMethod")
        headers.add("request_time=" + Date().time)
        headers.add("request_uri=$signtaureUri")
        // Only the five fields added so far are signed. public_key and signature are appended
        // afterwards and are not covered by the signature.
        val baseString: String = method + " " + TextUtils.join(", ", headers)
        val signature: String = computeHmac(baseString, clientlessApiObject.getPrivateKey())
        headers.add("public_key=" + clientlessApiObject.getPublicKey())
        headers.add("signature=$signature")
        return "$method " + TextUtils.join(", ", headers)
    }
}
