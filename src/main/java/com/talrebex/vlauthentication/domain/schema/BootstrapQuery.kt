/*
 * Holds the GraphQL bootstrap query text, exposed to Java through the BootstrapKt file class.
 */
@file:JvmName("BootstrapKt")

package com.talrebex.vlauthentication.domain.schema

/**
 * Each dollar sign is written as the ${'$'} template so that Kotlin keeps it literal instead of
 * treating it as interpolation. Only device is required, and the other four variables are
 * optional. The selection set mirrors the Bootstrap, AppCMSPlatform and AppCMSMain properties, so
 * a field added here needs a matching property there. trimIndent strips the shared leading
 * whitespace.
 */
val bootstrapQuery: String = """
    query BootStrapQuery(${'$'}device: Device!, ${'$'}domain: String, ${'$'}siteId: String, ${'$'}country: String, ${'$'}language: String) {
        bootstrap(device: ${'$'}device, domain: ${'$'}domain, siteId: ${'$'}siteId, country: ${'$'}country, language: ${'$'}language) {
            site {
                id
                domainName
                siteInternalName
            }
            appcmsPlatform {
                appName
                tveSettings {
                    tveProvider
                    softwareStatement
                    softwareStatementV2
                    resourceID
                    requestorID
                    resourceIds
                    urlScheme
                    version
                    providers {
                        imageUrl
                        identifier
                        title
                        logoUrl
                        fwIdentifier
                    }
                }
            }
            
            appcmsMain {
                apiKeys{
                    apiKey
                }
                apiConfig {
                    apiBaseUrl
                    apiBaseCachedUrl
                }
            }
        }
    }
""".trimIndent()
