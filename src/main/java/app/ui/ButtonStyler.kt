/*
 * Holds a kind code and an enabled flag, and uses the flag to gate AES-GCM encryption of strings
 * under one key kept in the Android keystore. The flag is set by a constructor, by
 * setEnabledFromValue, or by checks on a frame's leading bytes, and the three overridden checks
 * all report it. encrypt and decrypt both fetch the key from getOrCreateKey, so text written by
 * one can be read by the other while that alias survives. The companion styles dialog widgets from
 * a JSON config. styleButton fills a Button. styleBanner fills the title, description, close
 * button, icon, cards and button. styleBannerForConfig does the same, but a theme value picks
 * either the plain keys or the Dark-suffixed keys.
 */
package app.ui

import E1.L_2
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.UI.UIProperty.d_2
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableEntryException
import java.security.cert.CertificateException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import org.json.JSONObject

/**
 * The primary constructor is private, so callers use one of the secondary forms below.
 */
class ButtonStyler private constructor(
    @JvmField val kind: Int,
    @JvmField var enabled: Boolean
) : X3.i_2, p4.d_2 {

    /**
     * Takes the same two values with the parameters swapped, enabled first.
     */
    constructor(enabled: Boolean, kind: Int) : this(kind, enabled)
    /**
     * enabled starts false.
     */
    constructor(kind: Int) : this(kind, false)

    @Throws(e1.p_2::class)
    constructor(decoder: e1.o_2, frame: e1.q_2) : this(7, false) {
        val type = frame.a
        d1.c_2.b(type == 6 || type == 3)
        val buffer = frame.b
        val remaining = buffer.remaining()
        // At most 4 bytes are taken. With 10 bytes remaining, 4 are read. With 2 remaining, 2 are
        // read.
        val bytes = ByteArray(remaining.coerceAtMost(4))
        // Reading through a read-only duplicate leaves the frame buffer's own position unchanged
        // for later readers.
        buffer.asReadOnlyBuffer().get(bytes)
        val bits = L_2(bytes, bytes.size)
        // A true first result leaves enabled false. Otherwise, after i(2), a second true result
        // ends in e1.p_2 being thrown. So enabled becomes true only when both checks come back
        // false.
        if (bits.h()) {
            enabled = false
        } else {
            val n = bits.i(2)
            if (bits.h()) {
                if (n != 3 && n != 0) {
                    bits.h()
                }
                bits.s()
                throw e1.p_2()
            }
            enabled = true
        }
    }

    /**
     * Every kind, 4 included, yields the current enabled flag.
     */
    override fun a(): Boolean {
        return when (kind) {
            4 -> enabled
            else -> enabled
        }
    }

    /**
     * Ignores state and reports the flag.
     */
    override fun b(state: n4.h_2): Boolean {
        return enabled
    }

    /**
     * Ignores target and reports the flag.
     */
    override fun c(target: T3.h_2): Boolean {
        return enabled
    }

    /**
     * Uses other's equals, so types must match. A Double 1.0 against value 1.0 gives true. An Int
     * 1 against 1.0 gives false. A null value always gives false. The result is also stored in
     * enabled.
     */
    fun setEnabledFromValue(value: Double?, other: Any): Boolean {
        enabled = other == value
        return enabled
    }

    /**
     * When disabled or given null, this returns the input unchanged. When enabled, any failure
     * returns null: bad Base64, fewer than 12 decoded bytes, the wrong key, or a tampered message.
     */
    fun decrypt(encryptedKey: String?): String? {
        if (enabled && encryptedKey != null) {
            try {
                // Layout: 12-byte IV followed by the GCM ciphertext
                val data = Base64.decode(encryptedKey, Base64.NO_WRAP)
                val iv = data.copyOfRange(0, 12)
                val ciphertext = data.copyOfRange(12, data.size)
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                // 128 is the GCM tag length in bits. doFinal verifies the tag and throws on a
                // mismatch, and the catch below turns that into null.
                cipher.init(Cipher.DECRYPT_MODE, getOrCreateKey(), GCMParameterSpec(128, iv))
                val decodedBytes = cipher.doFinal(ciphertext)
                // Decoded with the same so.a_2.a charset that encrypt uses to turn the text into
                // bytes.
                return String(decodedBytes, so.a_2.a)
            } catch (e: Exception) {
                return null
            }
        }
        return encryptedKey
    }

    /**
     * Mirrors decrypt. Disabled or null input is returned as is. Unlike decrypt, keystore and
     * cipher exceptions are not caught here and reach the caller.
     */
    fun encrypt(encryptedKey: String?): String? {
        var result = encryptedKey
        if (enabled && encryptedKey != null) {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey())
            // The cipher creates the IV during init, so it must be stored with the ciphertext for
            // decrypt to rebuild GCMParameterSpec.
            val iv = cipher.iv
            val ciphertext = cipher.doFinal(encryptedKey.toByteArray(so.a_2.a))
            // The output is the IV followed by the ciphertext with its 16-byte tag. For a 5-byte
            // plaintext this is 12 + 21 = 33 bytes, which encodes to 44 Base64 characters.
            val combined = ByteArray(iv.size + ciphertext.size)
            System.arraycopy(iv, 0, combined, 0, iv.size)
            System.arraycopy(ciphertext, 0, combined, iv.size, ciphertext.size)
            result = Base64.encodeToString(combined, Base64.NO_WRAP)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun applyIconTint(source: Z1.e_2, imageView: ImageView) {
            val buttonObject = V9.a_2.u("button", source.e as JSONObject?)
            if (buttonObject != null) {
                val backgroundColor = buttonObject.optString("color")
                val iconColor = buttonObject.optString("textColor")
                imageView.background.setTint(Color.parseColor(backgroundColor))
                imageView.drawable.setTint(Color.parseColor(iconColor))
            }
        }

        @JvmStatic
        @Throws(
            IOException::class, InvalidAlgorithmParameterException::class, KeyStoreException::class,
            NoSuchAlgorithmException::class, NoSuchProviderException::class, UnrecoverableEntryException::class,
            CertificateException::class
        )
        /**
         * Loads the keystore on each call and returns the stored key for the fixed alias,
         * generating a 256-bit AES key only when none is found. The key stays inside the keystore,
         * so callers only ever hold a handle to it.
         */
        fun getOrCreateKey(): SecretKey {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null as KeyStore.LoadStoreParameter?)
            // as? yields null both when the alias is absent and when it holds a non-secret entry.
            // In either case a new key is generated under that alias.
            val entry = keyStore.getEntry("Iterate_Encryption_Key", null) as? KeyStore.SecretKeyEntry
            val existingKey = entry?.secretKey
            if (existingKey != null) {
                return existingKey
            }
            val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
            // The keystore enforces these block mode and padding settings, so a cipher
            // transformation other than AES/GCM/NoPadding would be refused at init.
            val spec = KeyGenParameterSpec.Builder(
                "Iterate_Encryption_Key",
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes("GCM")
                .setEncryptionPaddings("NoPadding")
                .setKeySize(256)
                .build()
            keyGenerator.init(spec)
            val secretKey = keyGenerator.generateKey()
            return secretKey
        }

        @JvmStatic
        fun styleButton(button: Button, json: JSONObject) {
            val buttonObject = V9.a_2.u("button", json)
            if (V9.a_2.x(buttonObject)) {
                return
            }
            if (buttonObject.optBoolean("show")) {
                button.visibility = View.VISIBLE
                button.setText(buttonObject.optString("text"))
                // An absent textColor makes parseColor throw here, because this line has no
                // emptiness check.
                button.setTextColor(Color.parseColor(buttonObject.optString("textColor")))
                if (buttonObject.optBoolean("showAsLink")) {
                    // "#00000000" is fully transparent, so a link-style button shows only its
                    // text.
                    button.setBackgroundColor(Color.parseColor("#00000000"))
                    button.paintFlags = button.paintFlags or 8
                } else {
                    val buttonStyle = d_2()
                    val buttonColor = buttonObject.optString("color")
                    // borderColor goes both into the d_2 style and into the last argument of
                    // U.n.p.
                    val borderColor = buttonObject.optString("borderColor")
                    buttonStyle.d = borderColor
                    buttonStyle.f = buttonObject.optString("borderRadius")
                    buttonStyle.e = "2"
                    U.n.p(button.context, button, buttonStyle, buttonColor, borderColor)
                }
            }
        }

        @JvmStatic
        fun styleBanner(
            bannerCard: CardView, dialogCard: CardView, dialogTitle: TextView, dialogDescription: TextView,
            dialogButton: Button, dialogCloseBtn: ImageView, dialogIcon: ImageView, json: JSONObject
        ) {
            val titleObject = V9.a_2.u("title", json)
            if (titleObject != null) {
                dialogTitle.text = titleObject.optString("text")
                val titleTextColor = titleObject.optString("textColor")
                if (!com.lansano.otpublishers.headless.Internal.a_2.p(titleTextColor)) {
                    dialogTitle.setTextColor(Color.parseColor(titleTextColor))
                }
            }

            val descriptionObject = V9.a_2.u("description", json)
            if (descriptionObject != null) {
                dialogDescription.text = descriptionObject.optString("text")
                val descriptionTextColor = descriptionObject.optString("textColor")
                if (!com.lansano.otpublishers.headless.Internal.a_2.p(descriptionTextColor)) {
                    dialogDescription.setTextColor(Color.parseColor(descriptionTextColor))
                }
            }

            val general = V9.a_2.u("general", json)
            if (!V9.a_2.x(general)) {
                val drawable: Drawable? = dialogCloseBtn.drawable
                // The close icon is tinted with the title's textColor. Without a title object this
                // is null and is handed to the a_2.p check.
                val closeButtonColor = titleObject?.optString("textColor")
                val optBoolean = general.optBoolean("showClose")
                if (drawable != null && !com.lansano.otpublishers.headless.Internal.a_2.p(closeButtonColor)) {
                    drawable.setTint(Color.parseColor(closeButtonColor))
                }
                // Visibility follows showClose even when the close button has no drawable to tint.
                dialogCloseBtn.visibility = if (optBoolean) View.VISIBLE else View.GONE
                val background: Drawable? = dialogIcon.background
                val iconBackgroundColor = general.optString("iconBackgroundColor")
                val showIcon = general.optBoolean("showIcon")
                if (background != null && !com.lansano.otpublishers.headless.Internal.a_2.p(iconBackgroundColor)) {
                    background.setTint(Color.parseColor(iconBackgroundColor))
                }
                dialogIcon.visibility = if (showIcon) View.VISIBLE else View.GONE
                val backgroundColor = general.optString("backgroundColor")
                val borderColor = general.optString("borderColor")
                // backgroundColor paints dialogCard, while borderColor paints the outer bannerCard
                // behind it.
                if (!com.lansano.otpublishers.headless.Internal.a_2.p(backgroundColor)) {
                    dialogCard.setBackgroundColor(Color.parseColor(backgroundColor))
                }
                if (!com.lansano.otpublishers.headless.Internal.a_2.p(borderColor)) {
                    bannerCard.setBackgroundColor(Color.parseColor(borderColor))
                }
            }

            styleButton(dialogButton, json)
        }

        @JvmStatic
        fun styleBannerForConfig(
            bannerCard: CardView, dialogCard: CardView, dialogTitle: TextView, dialogDescription: TextView,
            dialogButton: Button, dialogCloseBtn: ImageView, dialogIcon: ImageView, json: JSONObject,
            configuration: OTConfiguration?
        ) {
            val dialogTheme = U.n.a(dialogTitle.context, configuration)
            val str = if (dialogTheme == 22) "textColor" else "textColorDark"
            val titleObject = V9.a_2.u("title", json)

            if (titleObject != null) {
                dialogTitle.text = titleObject.optString("text")
                val dialogHeadingTextColor = titleObject.optString(str)
                if (!com.lansano.otpublishers.headless.Internal.a_2.p(dialogHeadingTextColor)) {
                    dialogTitle.setTextColor(Color.parseColor(dialogHeadingTextColor))
                }
            }

            val descriptionObject = V9.a_2.u("description", json)
            if (descriptionObject != null) {
                dialogDescription.text = descriptionObject.optString("text")
                val dialogDescriptionTextColor = descriptionObject.optString(str)
                if (!com.lansano.otpublishers.headless.Internal.a_2.p(dialogDescriptionTextColor)) {
                    dialogDescription.setTextColor(Color.parseColor(dialogDescriptionTextColor))
                }
            }

            val general = V9.a_2.u("general", json)
            // This key is also reused below for the dialog button's border.
            val bannerBorderColor = if (dialogTheme == 22) "borderColor" else "borderColorDark"
            if (!V9.a_2.x(general)) {
                val drawable: Drawable? = dialogCloseBtn.drawable
                // As in styleBanner, the close icon takes the title's themed text color.
                val dialogCloseBtnTextColor = titleObject?.optString(str)
                val optBoolean = general.optBoolean("showClose")
                if (drawable != null && !com.lansano.otpublishers.headless.Internal.a_2.p(dialogCloseBtnTextColor)) {
                    drawable.setTint(Color.parseColor(dialogCloseBtnTextColor))
                }
                dialogCloseBtn.visibility = if (optBoolean) View.VISIBLE else View.GONE
                val bgCustomDrawable = if (dialogTheme == 22) "iconBackgroundColor" else "iconBackgroundColorDark"
                val iconBackgroundColor: Drawable? = dialogIcon.background
                val dialogFloatingIconColor = general.optString(bgCustomDrawable)
                val showIcon = general.optBoolean("showIcon")

                if (iconBackgroundColor != null &&
                    !com.lansano.otpublishers.headless.Internal.a_2.p(dialogFloatingIconColor)
                ) {
                    iconBackgroundColor.setTint(Color.parseColor(dialogFloatingIconColor))
                }
                dialogIcon.visibility = if (showIcon) View.VISIBLE else View.GONE

                val dialogColor = if (dialogTheme == 22) "backgroundColor" else "backgroundColorDark"
                val dialogBackgroundColorOuter = general.optString(dialogColor)
                val bannerTab = general.optString(bannerBorderColor)
                if (!com.lansano.otpublishers.headless.Internal.a_2.p(dialogBackgroundColorOuter)) {
                    dialogCard.setBackgroundColor(Color.parseColor(dialogBackgroundColorOuter))
                }
                if (!com.lansano.otpublishers.headless.Internal.a_2.p(bannerTab)) {
                    bannerCard.setBackgroundColor(Color.parseColor(bannerTab))
                }
            }

            val buttonObject = V9.a_2.u("button", json)
            // Styled inline instead of through styleButton so the button reads the themed keys.
            if (!V9.a_2.x(buttonObject) && buttonObject.optBoolean("show")) {
                dialogButton.visibility = View.VISIBLE
                dialogButton.text = buttonObject.optString("text")

                // No a_2.p check here, so a missing themed textColor gives an empty string and
                // parseColor throws.
                dialogButton.setTextColor(Color.parseColor(buttonObject.optString(str)))

                if (buttonObject.optBoolean("showAsLink")) {
                    dialogButton.setBackgroundColor(Color.parseColor("#00000000"))
                    dialogButton.paintFlags = dialogButton.paintFlags or 8
                } else {
                    val buttonStyle = d_2()
                    // The themed border key supplies both the d_2 style's d and the final U.n.p
                    // argument, as borderColor does in styleButton.
                    val dialogButtonTextAndBorderColor = buttonObject.optString(bannerBorderColor)
                    val dialogButtonColor = buttonObject.optString(if (dialogTheme == 22) "color" else "colorDark")

                    buttonStyle.d = dialogButtonTextAndBorderColor
                    buttonStyle.f = buttonObject.optString("borderRadius")
                    buttonStyle.e = "2"

                    U.n.p(
                        dialogButton.context,
                        dialogButton,
                        buttonStyle,
                        dialogButtonColor,
                        dialogButtonTextAndBorderColor
                    )
                }
            }
        }
    }
}
