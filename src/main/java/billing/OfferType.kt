package billing

/**
 * Kind of a subscription offer, worked out from its offer id and pricing phases.
 */
enum class OfferType { BASE_PLAN, FREE_TRIAL, INTRODUCTORY, DEVELOPER_DETERMINED }
