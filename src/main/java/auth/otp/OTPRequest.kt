package auth.otp

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = OtpRequestSerializer::class)
data class OTPRequest(
    val brand: String,
    val email: String,
    val operationType: OtpParams
) {
    companion object {
        // Element serializers by index; null where a built-in primitive serializer is used
        @JvmField
        val serializers: Array<KSerializer<*>?> = arrayOf<KSerializer<*>?>(null, null, OtpParams.serializer())
    }
}
