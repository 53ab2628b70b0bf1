package com.talrebex.vlanalytics.common

import com.google.gson.JsonArray

object CheckOutFlowStepsManager {

    /**
     * Process-wide singleton state: steps build up until resetSteps is called.
     */
    val completedSteps: MutableList<String> = mutableListOf()

    /**
     * Mark the given step as completed.
     *
     * @param step The checkout step that is completed.
     */
    fun completeStep(step: CheckOutFlowSteps) {
        // Duplicates are skipped, so each step name appears once, in first-completion order.
        if (!completedSteps.contains(step.stepName)) {
            completedSteps.add(step.stepName)
        }
    }

    /**
     * Returns a JSON array of completed checkout flow step names.
     *
     * @return JsonArray containing all completed steps as primitives.
     */
    fun getCompletedStepsJson(): JsonArray {
        val jsonArray = JsonArray()
        completedSteps.forEach { jsonArray.add(it) }
        return jsonArray
    }

    /**
     * Clear all completed steps.
     */
    fun resetSteps() {
        completedSteps.clear()
    }
}
