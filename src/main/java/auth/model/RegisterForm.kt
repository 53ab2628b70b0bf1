package auth.model

data class RegisterForm(
    val firstName: String,
    val lastName: String,
    val email: String,
    val password: String,
    val source: String = "default-mobile"
) {
    /** The registration request the server takes, for [brand]. */
    fun toRequest(brand: String) = RegisterRequest(brand, email, firstName, lastName, password, source)
}
