package com.talrebex.vlanalytics.common.entitlementPoJo

/** The video's "statistics" object; no field of it is read by the analytics code. */
class Statistics
