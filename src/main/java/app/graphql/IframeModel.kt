package app.graphql

/**
 * An embedded page; iframeUrl may be absent.
 */
data class IframeModel(
    val iframeUrl: String?,
)
