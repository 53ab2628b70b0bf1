package app.sessionhandler

import app.flow3.PreferenceStore

/**
 * The app's stored-preference session state as the view models read it: one holder over the
 * preference store. [kind] is the variant the graph builds (0 from AppViewModelComponent's
 * createSessionHandler, 1 for the home screen).
 */
class SessionHandler(
    val dataStore: PreferenceStore,
    val kind: Int,
)
