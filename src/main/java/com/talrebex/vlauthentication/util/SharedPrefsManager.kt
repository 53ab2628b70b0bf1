/*
 * Keeps the app's sign-in and account state in one private SharedPreferences file, with a save and
 * a get method for each key. init must run before any other call, because every method goes
 * through the lateinit sharedPreferences field. Writes go through the androidx edit extension,
 * which applies them without blocking the caller by default. String getters return null and
 * boolean getters return false for keys that were never written. hba status is the one value that
 * can also be reported as unset, and clear wipes the whole file in one edit.
 */
package com.talrebex.vlauthentication.util

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

object SharedPrefsManager {
    /**
     * Set only by init. Reading it earlier throws UninitializedPropertyAccessException, so a
     * getter called before init fails rather than returning a default.
     */
    private lateinit var sharedPreferences: SharedPreferences
    private const val PREF_NAME = "MySharedPrefs"
    private const val AUTH_TOKEN = "auth_token"
    private const val REFRESH_TOKEN = "refresh_token"
    private const val USER_NAME = "user_name"
    private const val USER_ID = "user_id"
    private const val PHONE_NUMBER = "phone_number"
    private const val EMAIL_ID = "email_id"
    private const val TVE_TOKEN = "tve_token"
    private const val TVE_USER_ID = "tve_user_id"
    private const val IS_USER_EXISTING = "is_user_existing"
    private const val IS_USER_SUBSCRIBED = "is_user_subscribed"
    private const val IS_TVE_USER_SUBSCRIBED = "is_tve_user_subscribed"
    /**
     * These keys are public, so other code can read or write the same entries by name. Changing a
     * string value leaves data already stored under the old key unreachable. Keys are
     * case-sensitive, so the mixed-case provider key must match exactly.
     */
    const val HOUSEHOLD_ID_KEY = "household_id"
    const val TVE_MVPD_PROVIDER_KEY = "Mvpd_tve_provider"
    const val ANONYMOUS_AUTH_TOKEN = "anonymous_auth_token"
    const val TVE_PROVIDER_KEY = "tve_provider"
    const val TVE_UPSTREAM_USER_ID_KEY = "tve_upstream_user_id"
    const val MVPD_USER_ID_KEY = "mvpd_user_id"
    const val HBA_STATUS_KEY = "hba_status"
    const val ENCRYPTED_ZIP_CODE_KEY = "encrypted_zip_code"
    const val FW_IDENTIFIER_KEY = "fw_identifier"
    private const val TVE_GRANT_TYPE_KEY = "tve_grant_type"
    private const val TVE_CLIENT_ID_KEY = "tve_client_id"
    private const val TVE_CLIENT_SECRET_KEY = "tve_client_secret"
    private const val TVE_REDIRECT_URI_KEY = "tve_redirect_uri"
    private const val VPPA = "is_vppa_true"

    /**
     * The plain and encrypted zip codes live under separate keys, so saving one never updates the
     * other.
     */
    const val ZIP_CODE_KEY = "zip_code"

    /**
     * The preferences are looked up by PREF_NAME, so calling init again reopens the same file and
     * keeps stored values.
     */
    fun init(context: Context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Removes every key in the file, including any written elsewhere with the public constants.
     */
    fun clear() {
        sharedPreferences.edit {
            clear()
        }
    }


    /**
     * Passing null to putString removes the key, so a later getAuthToken returns null, the same as
     * a token that was never saved. All the nullable String save methods here behave the same way.
     */
    fun saveAuthToken(value: String?) {
        sharedPreferences.edit { putString(AUTH_TOKEN, value) }
    }

    fun getAuthToken(): String? =
        sharedPreferences.getString(AUTH_TOKEN, null)

    fun saveRefreshToken(value: String?) {
        sharedPreferences.edit { putString(REFRESH_TOKEN, value) }
    }

    fun getRefreshToken(): String? =
        sharedPreferences.getString(REFRESH_TOKEN, null)

    fun saveUserName(value: String?) {
        sharedPreferences.edit { putString(USER_NAME, value) }
    }

    fun getUserName(): String? =
        sharedPreferences.getString(USER_NAME, null)

    fun saveUserId(value: String?) {
        sharedPreferences.edit { putString(USER_ID, value) }
    }

    fun getUserId(): String? =
        sharedPreferences.getString(USER_ID, null)

    fun savePhoneNumber(value: String?) {
        sharedPreferences.edit { putString(PHONE_NUMBER, value) }
    }

    fun getPhoneNumber(): String? =
        sharedPreferences.getString(PHONE_NUMBER, null)

    fun saveEmailId(value: String?) {
        sharedPreferences.edit { putString(EMAIL_ID, value) }
    }

    fun getEmailId(): String? =
        sharedPreferences.getString(EMAIL_ID, null)

    fun saveTveToken(value: String?) {
        sharedPreferences.edit { putString(TVE_TOKEN, value) }
    }

    fun getTveToken(): String? =
        sharedPreferences.getString(TVE_TOKEN, null)

    fun saveTveUserId(userId: String?) {
        sharedPreferences.edit { putString(TVE_USER_ID, userId) }
    }

    fun getTveUserId(): String? =
        sharedPreferences.getString(TVE_USER_ID, null)

    /**
     * The getters for this and the other plain boolean flags cannot tell a stored false from a
     * flag that was never set, since both read as false.
     */
    fun setIsExistingUser(value: Boolean) {
        sharedPreferences.edit { putBoolean(IS_USER_EXISTING, value) }
    }

    fun isExistingUser(): Boolean =
        sharedPreferences.getBoolean(IS_USER_EXISTING, false)

    fun isUserSubscribed(): Boolean = sharedPreferences.getBoolean(IS_USER_SUBSCRIBED, false)
    /**
     * The expression body returns whatever edit returns, here Unit, so callers get nothing back to
     * confirm the write.
     */
    fun setUserSubscribed(value: Boolean) = sharedPreferences.edit { putBoolean(IS_USER_SUBSCRIBED, value) }

    fun isTveUserSubscribed(): Boolean = sharedPreferences.getBoolean(IS_TVE_USER_SUBSCRIBED, false)
    fun setTveUserSubscribed(value: Boolean) = sharedPreferences.edit { putBoolean(IS_TVE_USER_SUBSCRIBED, value) }

    fun saveHouseholdID(householdID: String?) {
        sharedPreferences.edit { putString(HOUSEHOLD_ID_KEY, householdID) }
    }

    fun saveAnonymousAuthToken(value: String?) {
        sharedPreferences.edit { putString(ANONYMOUS_AUTH_TOKEN, value) }
    }

    fun getAnonymousAuthToken(): String? =
        sharedPreferences.getString(ANONYMOUS_AUTH_TOKEN, null)

    fun getHouseholdID(): String? =
        sharedPreferences.getString(HOUSEHOLD_ID_KEY, null)

    fun saveMvpdProvider(provider: String?) {
        sharedPreferences.edit { putString(TVE_MVPD_PROVIDER_KEY, provider) }
    }

    fun getMvpdProvider(): String? =
        sharedPreferences.getString(TVE_MVPD_PROVIDER_KEY, null)

    fun saveTveProvider(provider: String?) {
        sharedPreferences.edit { putString(TVE_PROVIDER_KEY, provider) }
    }

    fun getTveProvider(): String? =
        sharedPreferences.getString(TVE_PROVIDER_KEY, null)

    fun saveTveUpstreamUserId(upstreamUserId: String?) {
        sharedPreferences.edit { putString(TVE_UPSTREAM_USER_ID_KEY, upstreamUserId) }
    }

    fun getTveUpstreamUserId(): String? =
        sharedPreferences.getString(TVE_UPSTREAM_USER_ID_KEY, null)

    fun saveMvpdUserId(mvpdUserId: String?) {
        sharedPreferences.edit { putString(MVPD_USER_ID_KEY, mvpdUserId) }
    }

    fun getMvpdUserId(): String? =
        sharedPreferences.getString(MVPD_USER_ID_KEY, null)

    fun saveTveGrantType(grantType: String?) {
        sharedPreferences.edit { putString(TVE_GRANT_TYPE_KEY, grantType) }
    }

    fun getTveGrantType(): String? =
        sharedPreferences.getString(TVE_GRANT_TYPE_KEY, null)

    fun saveTveRedirectUri(redirectUri: String?) {
        sharedPreferences.edit { putString(TVE_REDIRECT_URI_KEY, redirectUri) }
    }

    fun getTveRedirectUri(): String? =
        sharedPreferences.getString(TVE_REDIRECT_URI_KEY, null)

    fun saveTveClientId(clientId: String?) {
        sharedPreferences.edit { putString(TVE_CLIENT_ID_KEY, clientId) }
    }

    fun getTveClientId(): String? =
        sharedPreferences.getString(TVE_CLIENT_ID_KEY, null)

    fun saveTveClientSecret(clientSecret: String?) {
        sharedPreferences.edit { putString(TVE_CLIENT_SECRET_KEY, clientSecret) }
    }

    fun getTveClientSecret(): String? =
        sharedPreferences.getString(TVE_CLIENT_SECRET_KEY, null)

    fun saveZipCode(zipCode: String?) {
        sharedPreferences.edit { putString(ZIP_CODE_KEY, zipCode) }
    }

    fun getZipCode(): String? =
        sharedPreferences.getString(ZIP_CODE_KEY, null)

    fun saveEncryptedZipCode(encryptedZipCode: String?) {
        sharedPreferences.edit { putString(ENCRYPTED_ZIP_CODE_KEY, encryptedZipCode) }
    }

    fun getEncryptedZipCode(): String? =
        sharedPreferences.getString(ENCRYPTED_ZIP_CODE_KEY, null)

    fun saveFwIdentifier(fwIdentifier: String?) {
        sharedPreferences.edit { putString(FW_IDENTIFIER_KEY, fwIdentifier) }
    }

    fun getFwIdentifier(): String? =
        sharedPreferences.getString(FW_IDENTIFIER_KEY, null)

    fun isVppaCompliance(): Boolean = sharedPreferences.getBoolean(VPPA, false)
    fun setVppaCompliance(value: Boolean) = sharedPreferences.edit { putBoolean(VPPA, value) }

    /**
     * Keeps three states instead of two. true or false is written as given, but null removes the
     * key instead of storing false. For example, saveHbaStatus(false) makes getHbaStatus return
     * false, while saveHbaStatus(null) makes it return null.
     */
    fun saveHbaStatus(hbaStatus: Boolean?) {
        hbaStatus?.let {
            sharedPreferences.edit {
                putBoolean(HBA_STATUS_KEY, it)
            }
        } ?: run {
            sharedPreferences.edit {
                remove(HBA_STATUS_KEY)
            }
        }
    }

    /**
     * The contains check is what tells an absent key apart from a stored false. Without it, the
     * getBoolean default would turn a missing key into false.
     */
    fun getHbaStatus(): Boolean? =
        if (sharedPreferences.contains(HBA_STATUS_KEY)) {
            // The key is known to exist on this branch, so the false default is never used and the
            // stored value is returned.
            sharedPreferences.getBoolean(HBA_STATUS_KEY, false)
        } else {
            null
        }


}
