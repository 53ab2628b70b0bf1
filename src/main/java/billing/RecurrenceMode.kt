package billing

/**
 * Recurrence of a pricing phase, from Play Billing's recurrence mode 1, 2 or 3.
 */
enum class RecurrenceMode { INFINITE_RECURRING, FINITE_RECURRING, NON_RECURRING }
