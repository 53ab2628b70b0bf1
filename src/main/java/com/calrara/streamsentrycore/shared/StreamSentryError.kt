/*
 * Builds a serializable error record for the StreamSentry layer and fills in its classification
 * from a small set of inputs. The constructor snapshots the shared MVPD id, picks an error type
 * (either the one supplied or one inferred from the source code or description text), and then
 * fills in feature, source, analytics code, default description and severity from that type.
 * Inference runs in defineErrorType and must finish before setErrorDetails, which reads the chosen
 * type and may clear errorSourceCode. After construction, only toString reads the collected
 * fields, printing them as one line.
 */
package com.calrara.streamsentrycore.shared

import android.text.TextUtils
import com.calrara.streamsentrycore.shared.StreamSentryShared.SSErrorContentType
import com.calrara.streamsentrycore.shared.StreamSentryShared.SSErrorFeature
import com.calrara.streamsentrycore.shared.StreamSentryShared.SSErrorObserver
import com.calrara.streamsentrycore.shared.StreamSentryShared.SSErrorOmnitureCode
import com.calrara.streamsentrycore.shared.StreamSentryShared.SSErrorSeverity
import com.calrara.streamsentrycore.shared.StreamSentryShared.SSErrorSource
import java.io.Serializable

/**
 * The errorType, errorDescription and errorSeverity parameters only seed properties; the
 * setErrorDetails branch chosen during init can overwrite errorDescription and errorSeverity.
 * code, guid and contentType are stored as given and are only read by toString.
 */
class StreamSentryError(errorType: SSErrorObserver?, errorDescription: String?, val code: String, private var errorSourceCode: String?,private val guid: String?, private val contentType: SSErrorContentType, errorSeverity: SSErrorSeverity?) : Serializable {
    /// Error Fields and Descriptions
    private var errorFeature: SSErrorFeature? = null
    private var errorSource: SSErrorSource? = null
    /**
     * This is declared above the init block, so it already holds the constructor value when
     * defineErrorType runs. The type inference relies on that order. Text supplied by the caller
     * that is non-null and non-empty is never replaced by a default description.
     */
    var errorDescription: String? = errorDescription
        private set
    private var errorOmnitureCode: SSErrorOmnitureCode? = null
    /**
     * The constructor value survives only for StreamSentryErrorVideoPlayback. Every other branch
     * of setErrorDetails assigns a severity of its own.
     */
    var errorSeverity: SSErrorSeverity? = errorSeverity
        private set
    /**
     * Starts null even when a type is passed in. The init block copies the constructor parameter
     * here, or derives a value, before anything reads it.
     */
    var errorType: SSErrorObserver? = null
        private set
    /// Meta-data Fields
    private val mvpdId: String?
    private val ssVersion: String

    /**
     * Order matters here. The type is settled first, either taken as given or inferred, and only
     * then expanded into details. Reversing the two calls would pass a null type to
     * setErrorDetails.
     */
    init {
        // Reads the shared value once, at construction. If StreamSentryShared.mvpdId changes
        // later, this already-built error keeps the id it saw.
        mvpdId = StreamSentryShared.mvpdId
        ssVersion = "1.4.4"
        // Inside init, the bare name errorType means the constructor parameter, while
        // this.errorType means the property. So a type passed by the caller always wins over
        // inference.
        if (errorType != null) {
            this.errorType = errorType
        } else {
            // Only reached when the caller gave no type. Inference then uses errorSourceCode and
            // the errorDescription property.
            defineErrorType()
        }
        // The property is non-null at this point. Either the caller's non-null argument was
        // copied, or every branch of defineErrorType produced a value.
        setErrorDetails(this.errorType!!)
    }

    /**
     * Derives a type in two tiers. A non-empty errorSourceCode is matched exactly against a fixed
     * list of strings. Otherwise the description text is searched for known phrases.
     * TextUtils.isEmpty treats both null and "" as empty, so either one falls through to the
     * description tier.
     */
    private fun defineErrorType() {
        // Error Types
        errorType = if (!TextUtils.isEmpty(errorSourceCode)) {
            // Several codes share one type: "300" and "304" map to ServiceZipBlank, "301" and
            // "311" to ServiceZipNotRecognized, "305", "321" and "346" to GeoZipNotRecognized,
            // "356" and "004" to RetransChannelRights, and "354" and "005" to
            // RetransUserMVPDBlacklisted. Matching is by exact string, so "04" or " 304" goes to
            // else and yields StreamSentryErrorGeneric.
            when (errorSourceCode) {
                "300" -> SSErrorObserver.StreamSentryErrorServiceZipBlank
                "301" -> SSErrorObserver.StreamSentryErrorServiceZipNotRecognized
                "304" -> SSErrorObserver.StreamSentryErrorServiceZipBlank
                "305" -> SSErrorObserver.StreamSentryErrorGeoZipNotRecognized
                "311" -> SSErrorObserver.StreamSentryErrorServiceZipNotRecognized
                "321" -> SSErrorObserver.StreamSentryErrorGeoZipNotRecognized
                "345" -> SSErrorObserver.StreamSentryErrorStreamingUserMVPDBlacklisted
                "346" -> SSErrorObserver.StreamSentryErrorGeoZipNotRecognized
                "353" -> SSErrorObserver.StreamSentryErrorRetransMVPDNotAvailableBlacklist
                "380" -> SSErrorObserver.StreamSentryErrorDeviceNotAllowed
                "354" -> SSErrorObserver.StreamSentryErrorRetransUserMVPDBlacklisted
                "356" -> SSErrorObserver.StreamSentryErrorRetransChannelRights
                "004" -> SSErrorObserver.StreamSentryErrorRetransChannelRights
                "005" -> SSErrorObserver.StreamSentryErrorRetransUserMVPDBlacklisted
                "351" -> SSErrorObserver.StreamSentryErrorRetransStationRights
                "355" -> SSErrorObserver.StreamSentryErrorRetransMVPDNotAvailableWhitelist
                else -> SSErrorObserver.StreamSentryErrorGeneric
            }
        } else {
            // With no source code and no description there is nothing to infer from, so the
            // generic type is used.
            if (errorDescription == null) {
                SSErrorObserver.StreamSentryErrorGeneric
            } else {
                // The checks are case-sensitive substring tests, applied in order, so a
                // description containing both phrases is treated as a service zip error. Any other
                // text, including an empty string, ends up as StreamSentryErrorAuthorization. For
                // example, "Check your Parental Control settings" selects
                // TokenRequestFailedParentalRestriction.
                if (errorDescription!!.contains("Service Zip")) {
                    SSErrorObserver.StreamSentryErrorServiceZipNotAvailable
                } else if (errorDescription!!.contains("Parental Control settings")) {
                    SSErrorObserver.StreamSentryErrorTokenRequestFailedParentalRestriction
                } else {
                    SSErrorObserver.StreamSentryErrorAuthorization
                }
            }
        }
    }

    /**
     * A single when over the type assigns feature, source, analytics code and severity. It also
     * supplies a default description only when the current one is null or empty.
     * StreamSentryErrorGeneric has no branch of its own and lands in else, so it gets the
     * StreamSentry feature and source, "Unknown Error" and NonFatal.
     */
    private fun setErrorDetails(errorType: SSErrorObserver) {
        when (errorType) {
            // Authentication is one of only three types given OMNITURE_CODE_F1, together with
            // TempPassNotAvailable and UserNotAuthenticated. Most other branches use NA.
            SSErrorObserver.StreamSentryErrorAuthentication -> {
                errorFeature = SSErrorFeature.Authentication
                errorSource = SSErrorSource.Adobe
                errorOmnitureCode = SSErrorOmnitureCode.OMNITURE_CODE_F1
                // This guard appears in every branch. A caller-supplied message is kept as is, and
                // the fixed text here fills in only a missing or blank one.
                if (TextUtils.isEmpty(errorDescription)) {
                    errorDescription = "AccessEnabler error"
                }
                errorSeverity = SSErrorSeverity.Fatal
            }
            SSErrorObserver.StreamSentryErrorAuthorization -> {
                errorFeature = SSErrorFeature.Authorization
                errorSource = SSErrorSource.Adobe
                errorOmnitureCode = SSErrorOmnitureCode.NA
                if (TextUtils.isEmpty(errorDescription)) {
                    errorDescription = "Access Enabler error. The token request has failed"
                }
                errorSeverity = SSErrorSeverity.Fatal
            }
            SSErrorObserver.StreamSentryErrorVideoLoadFailure -> {
                errorFeature = SSErrorFeature.StreamSentryPlayer
                errorSource = SSErrorSource.StreamSentryPlayer
                errorOmnitureCode = SSErrorOmnitureCode.NA
                if (TextUtils.isEmpty(errorDescription)) {
                    errorDescription = "StreamSentry Player; Video load failure"
                }
                errorSeverity = SSErrorSeverity.Fatal
            }
            // This branch assigns no severity, so the errorSeverity passed to the constructor,
            // possibly null, is what the record keeps.
            SSErrorObserver.StreamSentryErrorVideoPlayback -> {
                errorFeature = SSErrorFeature.StreamSentryPlayer
                errorSource = SSErrorSource.StreamSentryPlayer
                errorOmnitureCode = SSErrorOmnitureCode.NA
                if (TextUtils.isEmpty(errorDescription)) {
                    errorDescription = "StreamSentry Player; Playback failure"
                }
            }
            SSErrorObserver.StreamSentryErrorIDMEpisodeTrialNotAvailable -> {
                errorFeature = SSErrorFeature.StreamSentryPlayer
                errorSource = SSErrorSource.StreamSentry
                errorOmnitureCode = SSErrorOmnitureCode.NA
                if (TextUtils.isEmpty(errorDescription)) {
                    errorDescription = "IDM Trial is not setup"
                }
                errorSeverity = SSErrorSeverity.Fatal
            }
            SSErrorObserver.StreamSentryErrorPlaybackDRM -> {
                errorFeature = SSErrorFeature.StreamSentryPlayer
                errorSource = SSErrorSource.StreamSentryPlayer
                errorOmnitureCode = SSErrorOmnitureCode.NA
                if (TextUtils.isEmpty(errorDescription)) {
                    errorDescription = "StreamSentry Player; DRM error during playback"
                }
                errorSeverity = SSErrorSeverity.Fatal
            }
            SSErrorObserver.StreamSentryErrorDRMInit -> {
                errorFeature = SSErrorFeature.StreamSentryPlayer
                errorSource = SSErrorSource.StreamSentryPlayer
                errorOmnitureCode = SSErrorOmnitureCode.NA
                if (TextUtils.isEmpty(errorDescription)) {
                    errorDescription = "StreamSentry Player; DRM initialization error"
                }
                errorSeverity = SSErrorSeverity.Fatal
            }
            SSErrorObserver.StreamSentryErrorPlaybackHTTP -> {
                errorFeature = SSErrorFeature.StreamSentryPlayer
                errorSource = SSErrorSource.StreamSentryPlayer
                errorOmnitureCode = SSErrorOmnitureCode.NA
                if (TextUtils.isEmpty(errorDescription)) {
                    errorDescription = "StreamSentry Player; HTTP error during playback"
                }
                errorSeverity = SSErrorSeverity.Fatal
            }
            SSErrorObserver.StreamSentryErrorTempPassExpired -> {
                errorFeature = SSErrorFeature.Authorization
                errorSource = SSErrorSource.Adobe
                errorOmnitureCode = SSErrorOmnitureCode.NA
                if (TextUtils.isEmpty(errorDescription)) {
                    errorDescription = "Authorization; Temp Pass expired"
                }
                errorSeverity = SSErrorSeverity.Fatal
            }
            SSErrorObserver.StreamSentryErrorTempPassNotAvailable -> {
                errorFeature = SSErrorFeature.Authentication
                errorSource = SSErrorSource.Adobe
                errorOmnitureCode = SSErrorOmnitureCode.OMNITURE_CODE_F1
                if (TextUtils.isEmpty(errorDescription)) {
                    errorDescription = "Authentication; No Temp Pass MVPD ID"
                }
                errorSeverity = SSErrorSeverity.Fatal
            }
            SSErrorObserver.StreamSentryErrorContextValidateAuthZ -> {
                errorFeature = SSErrorFeature.Authorization
                errorSource = SSErrorSource.Adobe
                errorOmnitureCode = SSErrorOmnitureCode.NA
                if (TextUtils.isEmpty(errorDescription)) {
                    errorDescription = "Authorization; Token request response >= 400"
                }
                errorSeverity = SSErrorSeverity.Fatal
            }
            // One of the few NonFatal outcomes, together with ServiceZipNotAvailable,
            // ModuleNotAvailable, SSONotAvailable and the else branch. All other branches assign
            // Fatal.
            SSErrorObserver.StreamSentryErrorContextRatingsImageDownload -> {
                errorFeature = SSErrorFeature.ContentLoad
                errorSource = SSErrorSource.DPIM
                errorOmnitureCode = SSErrorOmnitureCode.NA
                if (TextUtils.isEmpty(errorDescription)) {
                    errorDescription = "Content Load; Ratings image request response >= 400"
                }
                errorSeverity = SSErrorSeverity.NonFatal
            }
            SSErrorObserver.StreamSentryErrorServiceZipNotAvailable -> {
                errorFeature = SSErrorFeature.TVEEntitlement
                errorSource = SSErrorSource.StreamSentry
                errorOmnitureCode = SSErrorOmnitureCode.NA
                if (TextUtils.isEmpty(errorDescription)) {
                    errorDescription = "TVE Entitlement; Service zip not available"
                }
                errorSeverity = SSErrorSeverity.NonFatal
            }
            // Worked path: with no type given and errorSourceCode "304", defineErrorType picks
            // this branch. The source becomes Access, the source code is wiped to "", the
            // analytics code is F3 (used by no other branch), and the severity is Fatal.
            SSErrorObserver.StreamSentryErrorServiceZipBlank -> {
                errorFeature = SSErrorFeature.TVEEntitlement
                errorSource = SSErrorSource.Access
                // The raw code is cleared only after defineErrorType has already read it. This
                // branch and StreamSentryErrorRetransStationRights are the only places that change
                // errorSourceCode, so toString prints an empty source code for them.
                errorSourceCode = ""
                errorOmnitureCode = SSErrorOmnitureCode.OMNITURE_CODE_F3
                if (TextUtils.isEmpty(errorDescription)) {
                    errorDescription = "TVE Entitlement; Service zip not provided"
                }
                errorSeverity = SSErrorSeverity.Fatal
            }
            SSErrorObserver.StreamSentryErrorUserNotAuthenticated -> {
                errorFeature = SSErrorFeature.TVEEntitlement
                errorSource = SSErrorSource.Adobe
                errorOmnitureCode = SSErrorOmnitureCode.OMNITURE_CODE_F1
                if (TextUtils.isEmpty(errorDescription)) {
                    errorDescription = "Authentication; User not authenticated"
                }
                errorSeverity = SSErrorSeverity.Fatal
            }
            SSErrorObserver.StreamSentryErrorServiceZipNotRecognized -> {
                errorFeature = SSErrorFeature.TVEEntitlement
                errorSource = SSErrorSource.StreamSentryPlayer
                errorOmnitureCode = SSErrorOmnitureCode.NA
                if (TextUtils.isEmpty(errorDescription)) {
                    errorDescription = "TVE Entitlement; GDT does not contain data for the specified service zip code"
                }
                errorSeverity = SSErrorSeverity.Fatal
            }
            SSErrorObserver.StreamSentryErrorStreamingUserMVPDBlacklisted -> {
                errorFeature = SSErrorFeature.TVEEntitlement
                errorSource = SSErrorSource.StreamSentryPlayer
                errorOmnitureCode = SSErrorOmnitureCode.NA
                if (TextUtils.isEmpty(errorDescription)) {
                    errorDescription = "TVE Entitlement; User's MVPD is in MVPD blacklist (streaming rights)"
                }
                errorSeverity = SSErrorSeverity.Fatal
            }
            SSErrorObserver.StreamSentryErrorGeoZipNotRecognized -> {
                errorFeature = SSErrorFeature.TVEEntitlement
                errorSource = SSErrorSource.StreamSentryPlayer
                errorOmnitureCode = SSErrorOmnitureCode.NA
                if (TextUtils.isEmpty(errorDescription)) {
                    errorDescription = "TVE Entitlement; GDT does not contain data for the specified geo zip code"
                }
                errorSeverity = SSErrorSeverity.Fatal
            }
            SSErrorObserver.StreamSentryErrorRetransStationRights -> {
                errorFeature = SSErrorFeature.TVEEntitlement
                errorSource = SSErrorSource.StreamSentryPlayer
                // Same clearing as for ServiceZipBlank. "351" (or an explicit type) leads here,
                // and toString then shows an empty source code.
                errorSourceCode = ""
                errorOmnitureCode = SSErrorOmnitureCode.NA
                if (TextUtils.isEmpty(errorDescription)) {
                    errorDescription = "TVE Entitlement; Service station does not have retrans rights"
                }
                errorSeverity = SSErrorSeverity.Fatal
            }
            SSErrorObserver.StreamSentryErrorRetransChannelRights -> {
                errorFeature = SSErrorFeature.TVEEntitlement
                errorSource = SSErrorSource.StreamSentryPlayer
                errorOmnitureCode = SSErrorOmnitureCode.NA
                if (TextUtils.isEmpty(errorDescription)) {
                    errorDescription = "TVE Entitlement; Channel does not have retrans rights"
                }
                errorSeverity = SSErrorSeverity.Fatal
            }
            SSErrorObserver.StreamSentryErrorRetransMVPDNotAvailableBlacklist -> {
                errorFeature = SSErrorFeature.TVEEntitlement
                errorSource = SSErrorSource.StreamSentryPlayer
                errorOmnitureCode = SSErrorOmnitureCode.NA
                if (TextUtils.isEmpty(errorDescription)) {
                    errorDescription = "TVE Entitlement; Channel subject to MVPD blacklist for retrans rules but user's MVPD is not known"
                }
                errorSeverity = SSErrorSeverity.Fatal
            }
            SSErrorObserver.StreamSentryErrorRetransUserMVPDBlacklisted -> {
                errorFeature = SSErrorFeature.TVEEntitlement
                errorSource = SSErrorSource.StreamSentryPlayer
                errorOmnitureCode = SSErrorOmnitureCode.NA
                if (TextUtils.isEmpty(errorDescription)) {
                    errorDescription = "TVE Entitlement; User's MVPD is in blacklist for retrans rule"
                }
                errorSeverity = SSErrorSeverity.Fatal
            }
            SSErrorObserver.StreamSentryErrorRetransMVPDNotAvailableWhitelist -> {
                errorFeature = SSErrorFeature.TVEEntitlement
                errorSource = SSErrorSource.StreamSentryPlayer
                errorOmnitureCode = SSErrorOmnitureCode.NA
                if (TextUtils.isEmpty(errorDescription)) {
                    errorDescription = "TVE Entitlement; Channel subject to MVPD whitelist for retrans rules but user's MVPD is not known"
                }
                errorSeverity = SSErrorSeverity.Fatal
            }
            SSErrorObserver.StreamSentryErrorDeviceNotAllowed -> {
                errorFeature = SSErrorFeature.TVEEntitlement
                errorSource = SSErrorSource.StreamSentryPlayer
                errorOmnitureCode = SSErrorOmnitureCode.NA
                if (TextUtils.isEmpty(errorDescription)) {
                    errorDescription = "TVE Entitlement; User is not entitled because device is not in the allowed device list"
                }
                errorSeverity = SSErrorSeverity.Fatal
            }
            SSErrorObserver.StreamSentryErrorModuleNotAvailable -> {
                errorFeature = SSErrorFeature.StreamSentry
                errorSource = SSErrorSource.StreamSentry
                errorOmnitureCode = SSErrorOmnitureCode.NA
                if (TextUtils.isEmpty(errorDescription)) {
                    errorDescription = "Module is not available in config"
                }
                errorSeverity = SSErrorSeverity.NonFatal
            }
            SSErrorObserver.StreamSentryErrorAuthInitializationError -> {
                errorFeature = SSErrorFeature.Authentication
                errorSource = SSErrorSource.Adobe
                errorOmnitureCode = SSErrorOmnitureCode.NA
                if (TextUtils.isEmpty(errorDescription)) {
                    errorDescription = "access enabler has failed to configure"
                }
                errorSeverity = SSErrorSeverity.Fatal
            }
            SSErrorObserver.StreamSentryErrorPlayerNotCreated -> {
                errorFeature = SSErrorFeature.StreamSentry
                errorSource = SSErrorSource.StreamSentry
                errorOmnitureCode = SSErrorOmnitureCode.NA
                if (TextUtils.isEmpty(errorDescription)) {
                    errorDescription = "The player view could not be initialized"
                }
                errorSeverity = SSErrorSeverity.Fatal
            }
            // The only branch using OMNITURE_CODE_F2. It is reached either explicitly or through
            // the "Parental Control settings" phrase in defineErrorType.
            SSErrorObserver.StreamSentryErrorTokenRequestFailedParentalRestriction -> {
                errorFeature = SSErrorFeature.Authorization
                errorSource = SSErrorSource.Adobe
                errorOmnitureCode = SSErrorOmnitureCode.OMNITURE_CODE_F2
                if (TextUtils.isEmpty(errorDescription)) {
                    errorDescription = "Authorization; Token request failure due to parental restriction"
                }
                errorSeverity = SSErrorSeverity.Fatal
            }
            SSErrorObserver.StreamSentryErrorSSONotAvailable -> {
                errorFeature = SSErrorFeature.Authentication
                errorSource = SSErrorSource.Adobe
                errorOmnitureCode = SSErrorOmnitureCode.NA
                if (TextUtils.isEmpty(errorDescription)) {
                    errorDescription = "Authentication; SSO permission denied"
                }
                errorSeverity = SSErrorSeverity.NonFatal
            }
            SSErrorObserver.StreamSentryErrorDPIMMvpdList -> {
                errorFeature = SSErrorFeature.ContentLoad
                errorSource = SSErrorSource.DPIM
                errorOmnitureCode = SSErrorOmnitureCode.NA
                if (TextUtils.isEmpty(errorDescription)) {
                    errorDescription = "DPIM ; when getting mvpds, response code is not 200"
                }
                errorSeverity = SSErrorSeverity.Fatal
            }
            SSErrorObserver.StreamSentryErrorNoRequestorIdFound -> {
                errorFeature = SSErrorFeature.Authentication
                errorSource = SSErrorSource.Adobe
                errorOmnitureCode = SSErrorOmnitureCode.NA
                if (TextUtils.isEmpty(errorDescription)) {
                    errorDescription = "Authentication; No requester ID found"
                }
                errorSeverity = SSErrorSeverity.Fatal
            }
            else -> {
                // Catch-all for every type without its own branch, StreamSentryErrorGeneric
                // included. Because it is NonFatal, an unrecognised source code never produces a
                // Fatal error through inference.
                errorFeature = SSErrorFeature.StreamSentry
                errorSource = SSErrorSource.StreamSentry
                errorOmnitureCode = SSErrorOmnitureCode.NA
                if (TextUtils.isEmpty(errorDescription)) {
                    errorDescription = "Unknown Error"
                }
                errorSeverity = SSErrorSeverity.NonFatal
            }
        }
    }

    /**
     * Concatenates every field, including private ones, into one line for logging. Nullable values
     * such as mvpdId, guid or an unset severity print as the text null, and errorSourceCode shows
     * its value after any clearing in setErrorDetails.
     */
    override fun toString(): String {
        return "StreamSentryError{" +
                " SS Version =' " + ssVersion + " '" +
                ", Code =' " + code + " '" +
                ", MVPD=' " + mvpdId + " '" +
                ", GUID=' " + guid + " '" +
                ", Content Type =' " + contentType + " '" +
                ", Error Type =' " + errorType + " '" +
                ", Error Feature =' " + errorFeature + " '" +
                ", Error Source =' " + errorSource + " '" +
                ", Error Source Code =' " + errorSourceCode + " '" +
                ", Error Omniture Code =' " + errorOmnitureCode + " '" +
                ", Error Description =' " + errorDescription + " '" +
                ", Error Severity =' " + errorSeverity + " '" +
                '}'
    }
}
