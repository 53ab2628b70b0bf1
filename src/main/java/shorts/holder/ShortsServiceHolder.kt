package shorts.holder

import app.catalog.CatalogClient

/**
 * Holds the catalog client that is used as the shorts service.
 */
class ShortsServiceHolder(
    val shortsService: CatalogClient,
)
