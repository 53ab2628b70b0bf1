/*
 * Keeps one request sender, exposed as a public read-only property.
 */
package app.billing2

import app.bedrock.BedrockRequestSender

class AccountClientHolder(
    val clientProvider: BedrockRequestSender
)
