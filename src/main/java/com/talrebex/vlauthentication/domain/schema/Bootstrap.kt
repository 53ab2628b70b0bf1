/*
 * Root bootstrap object: site, platform and main sections, each nullable.
 */
package com.talrebex.vlauthentication.domain.schema

data class Bootstrap(val site: Site?, val appcmsPlatform: AppCMSPlatform?, val appcmsMain: AppCMSMain?)
