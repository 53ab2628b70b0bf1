package app.media3

import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import java.io.IOException

/** Points a media extractor or a metadata retriever at the data of one video source. */
interface DataSourceSetter {
    @Throws(IOException::class)
    fun initializeExtractor(extractor: MediaExtractor, data: Any)

    fun initialize(retriever: MediaMetadataRetriever, data: Any)
}
