/*
 * Keeps local feature overrides in a private SharedPreferences file and builds the debug
 * preference screen that edits them. A feature counts as overridden only while its key exists in
 * that file. Values are read and written according to the type of fallbackState: Boolean and
 * String are stored natively, while Double, Int and FeatureJson are stored as strings. The debug
 * view pairs an enable switch, which removes the key or seeds it with the fallback, with a value
 * editor whose text edits are validated, converted and written here rather than by the preference
 * framework.
 */
package com.cylara.featureflags

import android.app.Application
import android.content.Context
import android.text.InputType
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceGroup
import androidx.preference.SwitchPreference
import com.cylara.featureflags.utils.Logger
import com.cylara.featureflags.utils.deserializeFeatureJson
import com.cylara.featureflags.utils.getNonNullString
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class RuntimeFeatureManager(applicationContext: Application) : FeatureManager {
    /**
     * This file name matches the sharedPreferencesName set in initFeatureDebugView. As a result,
     * editors that persist by key through the framework write to this same store.
     */
    private val preferences = applicationContext.getSharedPreferences("RuntimeFeatureFlags", Context.MODE_PRIVATE)

    //region feature values
    override fun getFeatureValue(feature: Feature<*>): Any? = with(feature.fallbackState) {

        // Double and Int are kept as strings, so they are read with getString and parsed here.
        // convertStringAndSetFeatureValue writes such values only when they parse.
        when (this) {
            is String -> preferences.getString(feature.key, this)
            is Boolean -> preferences.getBoolean(feature.key, this)
            is Double,
            -> preferences.getString(feature.key, feature.fallbackState.toString())?.toDouble()
            is Int,
            -> preferences.getString(feature.key, feature.fallbackState.toString())?.toInt()
            is FeatureJson<*>,
            -> FeatureJson(this.deserializeType, preferences.getNonNullString(feature.key, feature.fallbackState.toString()))
            else
            -> throw UnsupportedOperationException("Unsupported data type")
        }
    }

    /**
     * Whether the key is present, not what it holds, decides if this source answers. A stored
     * false therefore still overrides later sources.
     */
    override fun hasFeature(feature: Feature<*>): Boolean {
        return preferences.contains(feature.key)
    }
    //endregion

    override fun initFeatureDebugView(
        context: Context,
        preferenceGroup: PreferenceGroup,
        feature: Feature<*>
    ) {
        PreferenceCategory(context).apply {
            preferenceGroup.addPreference(this)
            // preferenceManager is only available once the category is attached, which is why
            // addPreference runs first. Naming the file sends the framework-persisted children to
            // the runtime override store.
            preferenceManager.sharedPreferencesName = "RuntimeFeatureFlags"
            title = "Local override"


            val enableFlagSwitch = SwitchPreference(context).apply { addPreference(this) }
            val valueEditor = getValueEditor(context, feature).apply { addPreference(this) }

            enableFlagSwitch.apply {
                title = context.getString(R.string.enable_override)
                isChecked = hasFeature(feature)
                onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                    val enabled = newValue as Boolean
                    valueEditor.isEnabled = enabled

                    // Turning the switch off deletes the key, so hasFeature becomes false and the
                    // delegate falls through to later sources. Turning it on writes fallbackState,
                    // so the key exists with a known value.
                    if (enabled.not()) {
                        preferences.edit().remove(feature.key).apply()
                        updateSummary(valueEditor, feature)
                    } else {
                        setFeatureValue(feature, feature.fallbackState)
                    }
                    // Returning true lets the switch keep its new checked state.
                    true

                }
            }
            valueEditor.isEnabled = enableFlagSwitch.isChecked
        }
    }

    /**
     * Chooses the editor from the type of fallbackState: a switch for Boolean, a text field for
     * String and FeatureJson, and a numeric field for Double and Int. Only the text editors get
     * listeners; the Boolean switch relies on the framework saving it under feature.key.
     */
    private fun getValueEditor(context: Context, feature: Feature<*>): Preference =
        when (feature.fallbackState) {
            is Boolean -> SwitchPreference(context).apply {
                key = feature.key

                title = context.getString(R.string.enabled)
                isChecked = getFeatureValue(feature) as Boolean
            }
            is FeatureJson<*>,
            is String -> EditTextPreference(context).apply {
                key = feature.key

                title = context.getString(R.string.text_value)
                dialogMessage = context.getString(R.string.change_text_value)
                text = getFeatureValue(feature).toString()

                attachListeners(this, feature, InputType.TYPE_CLASS_TEXT)
            }

            is Double,
            is Int -> EditTextPreference(context).apply {
                key = feature.key

                title = context.getString(R.string.number_value)
                dialogMessage = context.getString(R.string.change_number_value)

                // Unlike the string editor, this one sets no text. The bind listener fills the
                // field with the current value when the dialog opens.
                attachListeners(this, feature, InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            }
            else -> throw UnsupportedOperationException("Unsupported data type")
        }

    private fun attachListeners(editPreference: EditTextPreference, feature: Feature<*>, inputType: Int) {
        updateSummary(editPreference, feature)
        editPreference.apply {
            // Runs each time the dialog's EditText is bound, so the field shows the value
            // currently resolved from storage.
            setOnBindEditTextListener {
                with(it) {
                    this.inputType = inputType

                    selectAll()
                    setText(getFeatureValue(feature).toString())


                }

            }

            // A FeatureJson value is checked twice. First it must parse as a JSONObject or
            // JSONArray, then deserializeFeatureJson must not return null; either failure rejects
            // the edit.
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newObject ->
                if (feature.fallbackState is FeatureJson<*>) {
                    if (!isJSONValid(newObject as String)) {
                        Logger.d("FeatureFlagLibrary", "Invalid format :$newObject")
                        return@OnPreferenceChangeListener false
                    }
                }
                if (feature.fallbackState is FeatureJson<*> && feature.deserializeFeatureJson(newObject as String) == null) {
                    Logger.w("FeatureFlagLibrary", "Invalid format")
                    return@OnPreferenceChangeListener false
                }

                convertStringAndSetFeatureValue(feature, newObject as String)
                updateSummary(editPreference, feature)
                // Returning false stops the framework from persisting the raw string. The
                // converted value has already been written by convertStringAndSetFeatureValue.
                false
            }
        }
    }

    /**
     * Accepts text that parses as either a JSON object or a JSON array. For example, "[1,2]" fails
     * as a JSONObject but passes as a JSONArray, while "42" fails both.
     */
    private fun isJSONValid(test: String): Boolean {
        try {
            JSONObject(test)
        } catch (exJson: JSONException) {
            try {
                JSONArray(test)
            } catch (exJsonArray: JSONException) {
                return false
            }
        }
        return true
    }

    private fun updateSummary(preference: Preference, feature: Feature<*>) {
        if (preference is SwitchPreference) return
        // With an override present, the summary shows the stored value. Without one it shows the
        // fallback, or a placeholder when the fallback's text is empty; switches are left without
        // a summary.
        preference.summary = if (hasFeature(feature)) {
            convertFeatureValueToString(feature, getFeatureValue(feature))
        } else {
            feature.fallbackState.toString().ifEmpty { "No override value" }
        }
    }

    /**
     * Chooses the put call by the runtime type of value, matching how getFeatureValue reads it
     * back. Double, Int and FeatureJson go through toString, and any other type throws.
     */
    private fun setFeatureValue(feature: Feature<*>, value: Any?) {
        preferences.edit().apply {
            when (value) {
                is String -> putString(feature.key, value)
                is Boolean -> putBoolean(feature.key, value)
                is Double,is Int, is FeatureJson<*> -> putString(feature.key, value.toString())
                else -> throw UnsupportedOperationException("Unsupported data type")
            }
        }.apply()
    }

    private fun convertFeatureValueToString(feature: Feature<*>, value: Any?): String = when (feature.fallbackState) {
        is String -> value as String
        is Double, is FeatureJson<*>,  is Int -> value.toString()
        else -> throw UnsupportedOperationException("Unsupported data type")
    }

    /**
     * Unparseable numbers return without writing, so the previous override stays. For example,
     * "1.5" on an Int feature gives null from toIntOrNull and is dropped.
     */
    private fun convertStringAndSetFeatureValue(feature: Feature<*>, value: String) {
        val result: Any = when (feature.fallbackState) {
            is String -> value
            is Double -> value.toDoubleOrNull() ?: return
            is Int -> value.toIntOrNull() ?: return
            is FeatureJson<*> -> {
                // Rebuilds a FeatureJson from the fallback's deserializeType and the new text.
                // setFeatureValue then stores it as its string form.
                setFeatureValue(feature, FeatureJson((feature.fallbackState as FeatureJson<*>).deserializeType, value))
                return
            }
            else -> throw UnsupportedOperationException("Unsupported data type")
        }
        setFeatureValue(feature, result)
    }
}
