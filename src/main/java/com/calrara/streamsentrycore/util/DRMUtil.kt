/*
 * Builds a Widevine license request URL from shared mutable state: a base URL, a device value, an
 * encrypted DRM key and the key that decrypts it. constructLicenseAcquisitionUrl passes drmKey and
 * encKey to decryptDRM, then signs the request time with generateHash, an HMAC-SHA256 rendered as
 * lowercase hex. Both keys must be assigned before a URL is built, and any decryption failure
 * leaves the hash parameter empty.
 */
package com.calrara.streamsentrycore.util

import android.util.Base64
import android.util.Log

import java.security.Key
import java.util.Formatter

import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object DRMUtil {
    var drmKey: String = ""
    var encKey: String = ""

    var baseUrl: String = "https://drm-proxy.example/drm-proxy/license/widevine"
    var device: String = "YOUR_DEVICE_ID"

    //////////////////////
    /// DRM Methods //////
    //////////////////////

    /**
     * Returns the license acquisition url for Widevine DRM
     */
    fun constructLicenseAcquisitionUrl(time: Long = System.currentTimeMillis()): String {
        // Validate drmKey and encKey
        if (drmKey.isEmpty() || encKey.isEmpty()) {
            // Only logs; the URL is still built, so callers get a URL with an empty hash instead
            // of an error.
            Log.e("DRMUtil", "ERROR constructing license url, DRM key and/or encryption key are empty. Did you call SSController.setDRM()?")
        }
        val decryptedDRM = decryptDRM(drmKey, encKey)

        // An empty result means decryptDRM failed, so no HMAC is computed and the hash parameter
        // is sent empty.
        val hash = if (decryptedDRM.isEmpty()) "" else generateHash(decryptedDRM, time.toString())

        // For time 1000 this yields "<baseUrl>?time=1000&hash=<64 hex chars>&device=<device>",
        // since a SHA-256 MAC is 32 bytes.
        return "$baseUrl?time=$time&hash=$hash&device=$device"
    }

    /**
     * Decrypts DRM Key and returns it as String
     */
    fun decryptDRM(drmKey: String, encKey: String): String {
        // Any exception, such as a bad Base64 input, a wrong key length or an input length that is
        // not a block multiple, is printed and returns an empty string.
        return try {
            // AES Key
            val secret_key: Key =
                SecretKeySpec(encKey.toByteArray(Charsets.UTF_8), "AES")

            // AES initialization vector
            val my_init_vector = IvParameterSpec(ByteArray(16))

            // With NoPadding the decoded ciphertext length must be a multiple of 16 bytes, and any
            // padding bytes in the plaintext stay in the returned string.
            val aes_decryption: Cipher = Cipher.getInstance("AES/CBC/NoPadding")
            aes_decryption.init(Cipher.DECRYPT_MODE, secret_key, my_init_vector)
            // Flag 0 is Base64.DEFAULT.
            val plainBts = aes_decryption.doFinal(Base64.decode(drmKey, 0))
            String(plainBts, Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Generates the hash value for Widevine DRM
     */
    fun generateHash(secret: String, time: String): String {
        val algorithm = "HmacSHA256"
        // The signed message is the time string followed by "widevine", e.g. "1000widevine".
        val data = time + "widevine"
        val key = SecretKeySpec(
            secret.toByteArray(Charsets.UTF_8),
            algorithm
        )
        val mac = Mac.getInstance(key.algorithm)
        mac.init(key)
        return mac.doFinal(data.toByteArray(Charsets.UTF_8)).toHexString()
    }

    /**
     * Converts a byte array to a hex String
     */
    private fun ByteArray.toHexString(): String {
        // Each byte becomes exactly two hex characters.
        val result = StringBuilder(size * 2)
        val formatter = Formatter(result)
        // Formatter treats a negative Byte as unsigned, so -1 prints as "ff" and 10 as "0a".
        forEach { formatter.format("%02x", it) }
        formatter.close()

        return result.toString()
    }
}
