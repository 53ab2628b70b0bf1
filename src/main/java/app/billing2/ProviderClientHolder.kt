package app.billing2

import app.bedrock.BedrockRequestSender

/**
 * Keeps one request sender, exposed as a public read-only property.
 */
class ProviderClientHolder(
    val clientProvider: BedrockRequestSender
)
