package auth.otp

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = OtpVerifyRequestSerializer::class)
data class OTPVerifyRequest(
    val brand: String,
    val email: String,
    val oneTimeCode: String,
    val operationType: OtpParams
) {
    companion object {
        // Element serializers by index; null where a built-in primitive serializer is used
        @JvmField
        val serializers: Array<KSerializer<*>?> = arrayOf<KSerializer<*>?>(null, null, null, OtpParams.serializer())
    }
}
