package com.talrebex.vlauthentication.util

/**
 * TVE Utility to store common configurations
 */

object TVEUtil {
    /**
     * Process-wide values shared by all callers; each starts empty until assigned.
     */
    var TVE_BASE_URL = ""
    var requestorId = ""
    var domainName = ""
    var resourceIds = emptyList<String>()
    var softwareStatement = ""
    var softwareStatementV2 = ""
     fun init(){

    }
}
