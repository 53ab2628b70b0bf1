package com.vl.talrebex.playersdk.datasource

/**
 * The signed-URL values (policy, signature, key pair id) that UpdatedUriDataSource adds to every
 * request of the stream.
 */
class SignatureCookies {
    var policyCookie: String? = null
    var signatureCookie: String? = null
    var keyPairIdCookie: String? = null
}
