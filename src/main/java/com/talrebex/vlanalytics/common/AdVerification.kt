package com.talrebex.vlanalytics.common

import kotlinx.serialization.Serializable

/**
 * Represents the following:
 * ```
 * <AdVerifications>
 *     <Verification vendor="...">
 *         <JavaScriptResource apiFramework="omid" browserOptional="true">
 *             < ![CDATA[ ... ] >
 *         </JavaScriptResource>
 *         < ![CDATA[ ... ]]>
 *     </Verification>
 * </AdVerifications>
 *```
 * */
@Serializable
data class AdVerification(
    val vendor: String?,
    val javaScriptResource: List<JavaScriptResource>?,
    val verificationParameters: String?
)
