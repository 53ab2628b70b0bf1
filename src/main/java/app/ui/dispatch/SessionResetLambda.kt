package app.ui.dispatch

private suspend fun AppViewModel.resetSession() {
    // Same single call as signOut, with false passed to c.
    this.authRepository.c(false);
}
