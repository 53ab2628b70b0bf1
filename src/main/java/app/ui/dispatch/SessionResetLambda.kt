package app.ui.dispatch

internal suspend fun AuthViewModel2.resetSession() {
    // Clears the view model's sign-in flag.
    this.talreBexAuthRepository.setSignedIn(false);
}
