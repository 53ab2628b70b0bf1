/*
 * Reads the stored Comscore consent integer from the setup's preference store.
 */
package app.comscore

private suspend fun readConsent(setup: ComscoreSetup): Any =
    setup.preferenceDataStore.getInt("COMSCORE_CONSENT")
