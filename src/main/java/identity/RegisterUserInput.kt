package identity

// ========== DATA MODELS ==========

data class RegisterUserInput(
    val email: String = "",
    val password: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val isTermsAccepted: Boolean = false,
    val isPrivacyAccepted: Boolean = false
)
