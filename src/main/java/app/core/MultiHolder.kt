package app.core

import app.flow3.PreferenceStore

/**
 * The collaborators of onboarding's OneTrust consent step, held together: the consent helper, the
 * OneTrust SDK and the remote config that says whether consent is asked, with the preference store
 * and session handler that the consent result is kept in.
 */
class MultiHolder<A, B, C>(
    @JvmField val consentHelper: A,
    @JvmField val sdk: B,
    @JvmField val configManager: C,
    @JvmField val preferenceStore: PreferenceStore,
    @JvmField val sessionHandler: Any?,
)
