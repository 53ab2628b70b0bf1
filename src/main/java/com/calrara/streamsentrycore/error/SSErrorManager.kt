/*
 * Turns error reports from playback, authentication, DRM, ads and other subsystems into
 * StreamSentryError events and publishes them through StreamSentryShared.sendEvent. Each public
 * sendError method fixes the observer kind, turns nullable descriptions and source codes into
 * empty strings, and forwards to the private sendErrorBase. sendErrorBase builds the event and
 * wraps it in an SSErrorObserverEvent. getContentType stands apart: it maps a videoType, or stream
 * metadata when the type is unmatched, to an SSErrorContentType that callers can pass to the
 * methods taking one. The object holds no state of its own.
 */
package com.calrara.streamsentrycore.error

import com.calrara.streamsentrycore.model.ExternalMetadataObject
import com.calrara.streamsentrycore.shared.StreamSentryError
import com.calrara.streamsentrycore.shared.StreamSentryShared
import com.calrara.streamsentrycore.shared.StreamSentryShared.SSErrorContentType
import com.calrara.streamsentrycore.shared.StreamSentryShared.SSErrorObserver
import com.calrara.streamsentrycore.shared.StreamSentryShared.SSErrorObserverEvent
import com.calrara.streamsentrycore.shared.StreamSentryShared.SSErrorSeverity
import com.calrara.streamsentrycore.shared.StreamSentryShared.videoType

object SSErrorManager {

    /**
     * Every public method ends here, and any field it omits keeps its default: no observer, empty
     * message and source code, null guid, Unknown content type and null severity.
     */
    private fun sendErrorBase(errorCode: String,
                              error: SSErrorObserver? = null,
                              message: String = "",
                              errorCodeSource: String = "",
                              guid: String? = null,
                              contentType: SSErrorContentType = SSErrorContentType.Unknown,
                              severity: SSErrorSeverity? = null ) {
        val event = StreamSentryError(
            errorType = error,
            errorDescription = message,
            code = errorCode,
            errorSourceCode = errorCodeSource,
            guid = guid,
            contentType = contentType,
            errorSeverity = severity
        )

        // The observer key is read back from the built event's errorType rather than taken
        // directly from the error argument.
        StreamSentryShared.sendEvent(SSErrorObserverEvent(event.errorType, event))
    }

    // *******************************************************
    // DEFINITION: Error Content Type from the video type,
    // falling back to the stream metadata
    // *******************************************************
    fun getContentType(eventID: videoType?, streamMetadata: ExternalMetadataObject?) : SSErrorContentType {
        // Stays Unknown when eventID matches none of the four types and streamMetadata is null.
        var contentType: SSErrorContentType = SSErrorContentType.Unknown

        if (eventID == videoType.LINEAR) {
            contentType = SSErrorContentType.Live
        } else if (eventID == videoType.LONGFORM) {
            contentType = SSErrorContentType.LongForm
        } else if (eventID == videoType.SHORTFORM) {
            contentType = SSErrorContentType.ShortForm
        } else if (eventID == videoType.ADFREE) {
            contentType = SSErrorContentType.AdFree
        } else {
            // Reached only when eventID is null or unmatched; for example, a null eventID with
            // non-null metadata returns whatever contentDefault derives from that metadata.
            streamMetadata?.let {
                contentType = StreamSentryShared.contentDefault(streamMetadata)
            }
        }

        return contentType
    }

    fun sendErrorAdPlayback(code: String, description: String?, errorCode: String?) {
        // These local vals shadow the nullable parameters so that null becomes an empty string;
        // several methods below repeat this pattern.
        val description = description?:""
        val errorCode = errorCode?:""
        // The code parameter becomes the event's code, while the caller's errorCode becomes
        // errorCodeSource.
        sendErrorBase(
            errorCode = code,
            error = SSErrorObserver.StreamSentryErrorAdPlayback,
            message = description,
            errorCodeSource = errorCode
        )
    }

    fun sendErrorAuthInit(
        code: String,
        sourceCode: String,
        description: String
    ) {
        sendErrorBase(
            errorCode = code,
            error = SSErrorObserver.StreamSentryErrorAuthInitializationError,
            message = description,
            errorCodeSource = sourceCode
        )
    }

    /**
     * No source code is passed, so errorCodeSource stays empty.
     */
    fun sendErrorAuthRegCode(code: String, description: String) {
        sendErrorBase(
            errorCode = code,
            error = SSErrorObserver.StreamSentryErrorAuthRegCode,
            message = description
        )
    }

    /**
     * No message is passed, so errorDescription stays empty.
     */
    fun sendErrorAuthentication(code: String, errorCode: String?) {
        val errorCode = errorCode?:""
        sendErrorBase(
            errorCode = code,
            error = SSErrorObserver.StreamSentryErrorAuthentication,
            errorCodeSource = errorCode
        )
    }

    fun sendErrorDPIMMvpdList(
        code: String,
        sourceCode: String,
        description: String,
        contentType: SSErrorContentType
    ) {
        sendErrorBase(
            errorCode = code,
            error = SSErrorObserver.StreamSentryErrorDPIMMvpdList,
            message = description,
            errorCodeSource = sourceCode,
            contentType = contentType
        )
    }

    fun sendErrorDRMInit(code: String, description: String?, errorCode: String?) {
        val description = description?:""
        val errorCode = errorCode?:""

        sendErrorBase(
            errorCode = code,
            error = SSErrorObserver.StreamSentryErrorDRMInit,
            message = description,
            errorCodeSource = errorCode
        )
    }

    fun sendErrorMediaTokenValidation(code: String, description: String?) {
        val description = description?:""

        sendErrorBase(
            errorCode = code,
            error = SSErrorObserver.StreamSentryErrorMediaTokenValidation,
            message = description
        )
    }

    /**
     * Carries no message or source code; the guid and content type, for example a value from
     * getContentType, identify what failed.
     */
    fun sendErrorModuleNotAvailable(code: String,
                                    guid: String?,
                                    contentType: SSErrorContentType) {
        sendErrorBase(
            errorCode = code,
            error = SSErrorObserver.StreamSentryErrorModuleNotAvailable,
            guid = guid,
            contentType = contentType)
    }

    fun sendErrorPlayback(code: String,
                          description: String?,
                          errorCode: String?,
                          isFatal: Boolean) {

        val description = description?:""
        val errorCode = errorCode?:""

        // This is the only method that sets a severity; every other method leaves it null.
        val severity = if (isFatal) {
            SSErrorSeverity.Fatal
        } else {
            SSErrorSeverity.NonFatal
        }

        // Positional and named arguments are mixed: code fills errorCode, and the fourth
        // positional errorCode fills errorCodeSource, because the named message sits in its own
        // slot.
        sendErrorBase(
            code,
            error = SSErrorObserver.StreamSentryErrorVideoPlayback,
            message = description,
            errorCode,
            severity = severity
        )
    }

    fun sendErrorPlaybackDRM(code: String, errorCode: String?) {
        val errorCode = errorCode?:""

        sendErrorBase(
            errorCode = code,
            error = SSErrorObserver.StreamSentryErrorPlaybackDRM,
            errorCodeSource = errorCode
        )
    }

    fun sendErrorPlaybackHttp(code: String, errorCode: String?) {
        val errorCode = errorCode?:""

        sendErrorBase(
            errorCode = code,
            error = SSErrorObserver.StreamSentryErrorPlaybackHTTP,
            errorCodeSource = errorCode
        )
    }

    fun sendErrorPlayerInitFailure(code: String, guid: String?, contentType: SSErrorContentType) {
        sendErrorBase(
            errorCode = code,
            error = SSErrorObserver.StreamSentryErrorPlayerNotCreated,
            guid = guid,
            contentType = contentType
        )
    }

    fun sendErrorRatingsImageDownload(code: String, errorCode: String?) {
        val errorCode = errorCode?:""

        // The message is fixed whatever the caller passes, so only the source code varies between
        // reports.
        sendErrorBase(
            errorCode = code,
            error = SSErrorObserver.StreamSentryErrorContextRatingsImageDownload,
            message = "No Rating Image Found",
            errorCodeSource = errorCode
        )
    }

    fun sendErrorRequestorId(code: String) {
        // Only the code and observer are set; message, source code and guid keep their defaults.
        sendErrorBase(
            errorCode = code,
            error = SSErrorObserver.StreamSentryErrorNoRequestorIdFound
        )
    }

    /**
     * This is the only method that passes no observer, so the event's errorType is left at the
     * null default.
     */
    fun sendErrorTokenReqFail(code: String, description: String) {
        sendErrorBase(
            errorCode = code,
            message = description
        )
    }

    fun sendErrorValidateAuthZError(code: String, guid: String?) {
        // Uses a fixed message, and the guid is forwarded even when null.
        sendErrorBase(
            errorCode = code,
            error = SSErrorObserver.StreamSentryErrorContextValidateAuthZ,
            message = "Empty AuthZ Media Token",
            guid = guid
        )
    }

    /**
     * Handles its inputs as sendErrorAdPlayback does: null description and source code become
     * empty strings.
     */
    fun sendErrorVideoLoad(code: String, description: String?, errorCode: String?) {
        val description = description?:""
        val errorCode = errorCode?:""

        sendErrorBase(
            errorCode = code,
            error = SSErrorObserver.StreamSentryErrorVideoLoadFailure,
            message = description,
            errorCodeSource = errorCode
        )
    }
}
