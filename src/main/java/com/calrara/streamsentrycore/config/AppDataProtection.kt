/*
 * Holds privacy and consent strings, both empty unless given, with value-based data-class
 * equality.
 */
package com.calrara.streamsentrycore.config

data class AppDataProtection(val privacy: String = "", val consent: String = "")
