package com.talrebex.vlanalytics.common

/**
 * Steps of the checkout flow, each identified by its step name.
 */
enum class CheckOutFlowSteps(val stepName: String) {
    /**
     * CheckOutFlowStepsManager records and serializes these stepName strings, not the constant
     * names.
     */
    PLAN_SELECTION("plan-selection"),

    PLAN_UPDATE("plan-update"),

    OFFER_CODE_APPLIED("offer-code-applied"),

    CHECKOUT_USER_VERIFICATION("checkout-user-verification"),

    CARD_ADDED("card-added"),

    PAYMENT_INITIATE("payment-initiate"),

    LOCATION_VERIFY(stepName = "location-verify"),

    // Payment Success
    PAYMENT_SUCCESS("payment-success"),

    // Payment Failure
    PAYMENT_FAILURE("payment-failure"),

    // Payment Pending
    PAYMENT_PENDING("payment-pending");


    /**
     * Reordering the entries changes the order that allSteps returns.
     */
    companion object {
        /**
         * Retrieves the step names of all entries as a list of strings.
         *
         * @return A list of all step names in declaration order.
         *
         */
        fun allSteps(): List<String> = entries.map { it.stepName }
    }
}
