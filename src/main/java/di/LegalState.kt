package di

import app.settings.items.SettingsItemData

/** The legal section's state: loading, then the list of links (LegalViewModel, LegalSection). */
sealed interface LegalState

data object LegalStateLoading : LegalState

data class LegalStateData(val items: ArrayList<SettingsItemData>) : LegalState
