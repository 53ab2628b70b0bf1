package com.talrebex.vlanalytics.common.entitlementPoJo

/** The video's "contentDetails" object; no field of it is read by the analytics code. */
class ContentDetails
