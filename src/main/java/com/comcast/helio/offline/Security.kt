/*
 * Keeps an RSA key pair under one alias in the Android Keystore, created on first use, and uses it
 * to encrypt and decrypt small byte arrays. The first call to instance loads the keystore,
 * generates the pair if the alias is absent, and caches the keystore for later calls. encrypt uses
 * the public key of the stored certificate and decrypt uses the private key, both with
 * RSA/ECB/PKCS1Padding. Both methods log any exception and return null instead of throwing.
 */
package com.comcast.helio.offline

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.util.Log
import java.io.ByteArrayInputStream
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.security.auth.x500.X500Principal

/**
 * Decrypts sensitive data using an RSA key pair that is held within the Android Keystore
 *
 */
internal class Security(private val context: Context) {
    /**
     * Holds the cached keystore; it stays null until the first call to instance that completes
     * without an exception.
     */
    private var keyStore: KeyStore? = null

    /**
     * Synchronized so that two threads making the first call cannot both find the alias absent and
     * generate a pair twice.
     */
    @Synchronized
    @SuppressLint("TrulyRandom")
    private fun instance(): KeyStore? {
        if (keyStore == null) {
            val instance = KeyStore.getInstance("AndroidKeyStore")
            // The Android Keystore has to be loaded, here with null parameters, before its aliases
            // can be read.
            instance.load(null)

            val alias = "helio-downloads"

            // A pair is generated only when the alias is absent, so data encrypted earlier stays
            // decryptable across later calls.
            if (!instance.containsAlias(alias)) {
                val start = Calendar.getInstance()
                val end = start.clone() as Calendar
                // Sets the self-signed certificate to expire exactly one calendar year after the
                // moment it is created.
                end.add(Calendar.YEAR, 1)

                val spec = KeyPairGeneratorSpec.Builder(context)
                    .setAlias(alias)
                    .setSubject(X500Principal("CN=$alias"))
                    .setSerialNumber(BigInteger.TEN)
                    .setStartDate(start.time)
                    .setEndDate(end.time).build()

                val kpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
                kpg.initialize(spec)
                // The returned pair is not kept; the keystore stores it under the alias, and later
                // reads go through getKey and getCertificate.
                kpg.generateKeyPair()
            }

            keyStore = instance
        }

        return keyStore
    }

    /**
     * Decrypt the sensitive data using the keypair
     *
     * @param encrypted the encrypted sensitive data
     * @return the decrypted bytes
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Suppress("BlockingMethodInNonBlockingContext")
    fun decrypt(encrypted: ByteArray): ByteArray? {
        try {
            val alias = "helio-downloads"
            val it = instance()
            if (it != null) {
                val de = Cipher.getInstance("RSA/ECB/PKCS1Padding")

                // Fetches the private key for the alias; this keystore takes no password, hence
                // null.
                val sk = it.getKey(alias, null)

                de.init(Cipher.DECRYPT_MODE, sk)
                val cipherInput = CipherInputStream(
                    ByteArrayInputStream(encrypted), de
                )

                val buffer = ByteArray(1000)
                var pointer = 0
                var last = -1

                // readBytes drains the stream, which runs the RSA decryption. Each byte is then
                // copied into buffer, and last holds the index of the final byte written.
                for (byte in cipherInput.readBytes()) {
                    buffer[pointer] = byte
                    last = pointer
                    pointer++
                }

                cipherInput.close()

                // Slices indices 0..last, so 16 decrypted bytes give 0..15. Empty output leaves
                // last at -1 and yields an empty array. Output over 1000 bytes throws inside the
                // loop and returns null from the catch.
                return buffer.sliceArray(IntRange(0, last))
            }
        } catch (e: Exception) {
            Log.e("OfflineLicense", "failed to decrypt data", e)
        }
        return null
    }

    /**
     * Encrypt the sensitive data with the public key of the keypair, for [decrypt] to read back
     *
     * @param plain the sensitive data
     * @return the encrypted bytes, or null when the keystore cannot be used
     */
    fun encrypt(plain: ByteArray): ByteArray? {
        try {
            val it = instance() ?: return null
            val en = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            // Encryption needs only the public key from the certificate stored alongside the
            // private key.
            en.init(Cipher.ENCRYPT_MODE, it.getCertificate("helio-downloads").publicKey)
            // With PKCS#1 v1.5 padding, one RSA block holds at most the modulus size minus 11
            // bytes; longer input makes doFinal throw, and null is returned.
            return en.doFinal(plain)
        } catch (e: Exception) {
            Log.e("OfflineLicense", "failed to encrypt data", e)
        }
        return null
    }
}
