package com.cylara.instrumentation

import com.cylara.featureflags.ConfigManager
import com.cylara.featureflags.Feature
import com.cylara.features.Features
import com.cylara.injection.AppModule

/**
 * Reads a feature's value; features listed in Features.loggedFeatures also set their crash key, so
 * crash reports show the flag values in force.
 */
@Suppress("UNCHECKED_CAST")
fun <T> ConfigManager.logAndGetFeatureValue(feature: Feature<T>): T {
    val value = getFeatureValue(feature) as T
    Features.loggedFeatures[feature.key]?.let { AppModule.crashManager[it] = value.toString() }
    return value
}
