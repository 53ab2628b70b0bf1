package auth.model

data class RegisterForm(
    val firstName: String,
    val lastName: String,
    val email: String,
    val password: String,
    val source: String = "default-mobile"
)
