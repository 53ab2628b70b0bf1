package app.consent7

import config.AppConfig
import network.FlHandler

/** What Adobe page hits report about the app and the visitor. */
class TypedHolder(val appConfig: AppConfig, val identity: FlHandler)
