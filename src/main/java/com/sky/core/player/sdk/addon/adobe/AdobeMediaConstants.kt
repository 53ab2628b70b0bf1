package com.sky.core.player.sdk.addon.adobe

/** Values the Adobe add-on reports where the session has none of its own, and its advert break types. */
internal enum class AdobeMediaConstants(val value: String) {
    NoValue("no value"),
    NotAvailable("N/A"),
    Unknown("Unknown"),
    Normal("normal"),
    PreRoll("preroll"),
    MidRoll("midroll"),
    PostRoll("postroll"),
}
