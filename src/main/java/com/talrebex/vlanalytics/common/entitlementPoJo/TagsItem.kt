package com.talrebex.vlanalytics.common.entitlementPoJo

/** One entry of the video's "tags" list; no field of it is read by the analytics code. */
class TagsItem
