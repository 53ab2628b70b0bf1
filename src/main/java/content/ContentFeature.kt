package content

/** A feature that content can require of the user's access (ContentMetadata2.requiredFeatures). */
enum class ContentFeature {
    PREMIUM_CONTENT,
}
