/*
 * Calls c(false) on the AppViewModel's authRepository.
 */
package app.ui.dispatch

private suspend fun AppViewModel.signOut() {
    this.authRepository.c(false);
}
