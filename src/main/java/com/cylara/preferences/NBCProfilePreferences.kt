package com.cylara.preferences

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import com.cylara.analytics.AnalyticsAction
import com.cylara.identity.model.IdentityFlow
import com.cylara.injection.AppModule
import com.cylara.settings.GeneralSettingsFragment

/**
 * The signed-out profile row: a tap asks the settings screen to start creating a profile.
 */
class NBCProfilePreferences @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Preference(context, attrs) {
    override fun onClick() {
        AppModule.eventBus.post(GeneralSettingsFragment.NBCProfileActionEvent(IdentityFlow.CREATE_ACCOUNT, AnalyticsAction.CREATE_PROFILE))
    }
}
