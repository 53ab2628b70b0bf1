package com.talrebex.vlanalytics.common

/**
 * User-level properties that the app hands to the analytics services; each service maps the ones
 * it knows to its own names.
 */
enum class UserProperties {
    USER_ID,
    USER_EMAIL,
    USER_DEVICE_ID,
    USER_APP_VERSION,
    USER_LOCATION,
    USER_CURRENCY_CODE,
    USER_LOGIN_STATUS,
    USER_SUBSCRIPTION_STATUS,
    USER_SUBSCRIPTION_ID,
    USER_SUBSCRIPTION_PLAN_ID,
    USER_SUBSCRIPTION_PLAN_TITLE,
    LOGIN_STATUS,
    SUBSCRIPTION_STATUS,
    PLAN_ID,
    PLAN_NAME
}
