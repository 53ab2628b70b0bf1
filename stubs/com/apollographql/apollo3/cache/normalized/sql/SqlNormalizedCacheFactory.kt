// Stand-in for Apollo 3's Android SqlNormalizedCacheFactory (apollo-normalized-cache-sqlite-android is not served here): keeps the normalized records in memory for the process.
package com.apollographql.apollo3.cache.normalized.sql

import android.content.Context
import com.apollographql.apollo3.cache.normalized.api.MemoryCacheFactory
import com.apollographql.apollo3.cache.normalized.api.NormalizedCache
import com.apollographql.apollo3.cache.normalized.api.NormalizedCacheFactory

class SqlNormalizedCacheFactory(context: Context, name: String? = "apollo.db") : NormalizedCacheFactory() {
    override fun create(): NormalizedCache = MemoryCacheFactory().create()
}
