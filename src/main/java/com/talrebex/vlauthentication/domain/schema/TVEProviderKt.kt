/*
 * Defines a GraphQL query string that asks bootstrap for the provider list under the platform's
 * tveSettings.
 */
@file:JvmName("TVEProviderKt")

package com.talrebex.vlauthentication.domain.schema

/**
 * Each ${'$'} puts a literal dollar sign in the text, so $device and the rest stay GraphQL
 * variables rather than Kotlin templates; device is required, the other variables are optional.
 */
val tveProvidersQuery = """
    query TveProvidersQuery(${'$'}device: Device!, ${'$'}domain: String, ${'$'}siteId: String, ${'$'}country: String, ${'$'}language: String) {
        bootstrap(device: ${'$'}device, domain: ${'$'}domain, siteId: ${'$'}siteId, country: ${'$'}country, language: ${'$'}language) {
            appcmsPlatform {
                tveSettings {
                    providers {
                        imageUrl
                        identifier
                        title
                        logoUrl
                        fwIdentifier
                    }
                }
            }
        }
    }
""".trimIndent()
