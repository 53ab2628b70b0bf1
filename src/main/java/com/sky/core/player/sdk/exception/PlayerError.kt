package com.sky.core.player.sdk.exception

import android.media.MediaCodec
import com.sky.core.player.addon.common.error.CommonPlayerError

/**
 * A useful wrapper to a Throwable object makes it simpler to access data that almost any PlayerError will use.
 *
 * @property code code that has been derived from the cause
 * @property isFatal indicates whether the exception is fatal or not
 * @property extendedStatus additional status information specific to a type of exception
 * @property lastKnownPosition the current position or last known position when the exception hit
 * @property diagnostics diagnostic information for this error
 * @property cause the original cause of the error
 */
class PlayerError(
    val code: String,
    override val message: String? = null,
    val isFatal: Boolean = true,
    val extendedStatus: String = "",
    val lastKnownPosition: Long? = null,
    override val cause: Throwable? = null,
) : Exception(message, cause), SessionError {

    /**
     * Only set when cause is a MediaCodec.CodecException; any other cause, or none, leaves this
     * null. It is not a constructor argument, but equality and hashing still include it.
     */
    internal val diagnostics: Diagnostics? =
        (cause as? MediaCodec.CodecException?)?.let { exception ->
            Diagnostics(
                isTransient = exception.isTransient,
                isRecoverable = exception.isRecoverable,
                info = exception.diagnosticInfo
            )
        }

    /**
     * Contains diagnostic information for a [MediaCodec.CodecException].
     *
     * @property isTransient Indicates whether the [MediaCodec.CodecException] is transient.
     * @property isRecoverable Indicates whether the [MediaCodec.CodecException] is recoverable.
     * @property info Diagnostic information associated with the exception to help with debugging.
     */
    class Diagnostics(
        val isTransient: Boolean,
        val isRecoverable: Boolean,
        val info: String,
    ) {
        /**
         * Diagnostics is not a data class, so value equality is written out here and compares all
         * three fields.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Diagnostics) return false

            if (isTransient != other.isTransient) return false
            if (isRecoverable != other.isRecoverable) return false
            if (info != other.info) return false

            return true
        }

        /**
         * Uses the same three fields as equals, so equal Diagnostics always hash the same.
         */
        override fun hashCode(): Int {
            var result = if (isTransient) 1 else 0
            result = 31 * result + (if (isRecoverable) 1 else 0)
            result = 31 * result + info.hashCode()
            return result
        }

        override fun toString(): String {
            return "Diagnostics(isTransient=$isTransient, isRecoverable=$isRecoverable, info=$info)"
        }
    }

    /**
     * Exposes code as a nullable value, although it is never null here.
     */
    val errorCode: String?
        get() = code

    val errorLastKnownPosition: Long?
        get() = lastKnownPosition

    /**
     * Compares every constructor value plus the derived diagnostics. cause is compared with its
     * own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PlayerError

        if (code != other.code) return false
        if (message != other.message) return false
        if (isFatal != other.isFatal) return false
        if (extendedStatus != other.extendedStatus) return false
        if (lastKnownPosition != other.lastKnownPosition) return false
        if (diagnostics != other.diagnostics) return false
        if (cause != other.cause) return false

        return true
    }

    /**
     * Folds in the same fields as equals. The order differs from equals, which does not affect
     * correctness.
     */
    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + isFatal.hashCode()
        result = 31 * result + extendedStatus.hashCode()
        result = 31 * result + (lastKnownPosition?.hashCode() ?: 0)
        result = 31 * result + (cause?.hashCode() ?: 0)
        result = 31 * result + (diagnostics?.hashCode() ?: 0)
        return result
    }

    /**
     * Builds the shared error type and copies diagnostics field by field into
     * CommonPlayerError.Diagnostics.
     */
    fun toCommon(): CommonPlayerError = CommonPlayerError(
        code, message, isFatal, extendedStatus,
        diagnostics = diagnostics?.let {
            CommonPlayerError.Diagnostics(it.isTransient, it.isRecoverable, it.info)
        },
        cause,
    )
}
