/*
 * Carries the platform's app name and TVE settings, both nullable.
 */
package com.talrebex.vlauthentication.domain.schema

data class AppCMSPlatform(val appName: String?, val tveSettings: TVESettings?)
