package app.ui.dispatch

internal suspend fun SellaLixViewModel.resetSession() {
    // Clears the view model's sign-in flag.
    this.talreBexAuthRepository.setSignedIn(false);
}
