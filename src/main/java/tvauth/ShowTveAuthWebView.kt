/*
 * CaptionEffect pairing a TvProviderRecord with the ListItemContentFactory of the source screen.
 */
package tvauth

import app.tvprovider.TvProviderRecord

internal data class ShowTveAuthWebView(val tvProvider: TvProviderRecord, val sourceScreen: ListItemContentFactory): CaptionEffect()
