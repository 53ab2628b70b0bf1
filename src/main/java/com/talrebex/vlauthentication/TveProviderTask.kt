package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.domain.di.TVEProviderModule
import com.talrebex.vlauthentication.domain.schema.TVEProvider

internal suspend fun tveProviderTask(onTVEProvidersFetched: (List<TVEProvider?>?) -> Unit) {
    // Fetch TVEProvider data from the repository
    val flow = TVEProviderModule.tveProviderRepository
        .getTveProviders(siteId = VLAuthSDK.siteId, language = "en", device = "ANDROID")

    // Collect the flow and handle success/error
    flow.collect(TveProviderSink(onTVEProvidersFetched = onTVEProvidersFetched))
}
