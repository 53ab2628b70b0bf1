/*
 * Names and describes a term with its ordered PlanPeriod list.
 */
package app.subscription

data class Term(
    val description: String,
    val name: String,
    val planPeriods: List<PlanPeriod>
)
