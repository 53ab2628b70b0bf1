package app.tenant

import client.config.ConfigurationProperties

/**
 * Holds the account client's configuration (brand, base URL, client id) for the services that
 * build requests.
 */
class TokenService(val configuration: ConfigurationProperties)
