/*
 * Holds a site's id, domain name and internal name, each possibly null.
 */
package com.talrebex.vlauthentication.domain.schema

data class Site(
    val id: String?,
    val domainName: String?,
    val siteInternalName: String?
)
