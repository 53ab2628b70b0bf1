package newsletter

/**
 * State of the newsletter sign-up: the form (PrimaryVariant) or the thanks dialog
 * (SecondaryVariant).
 */
abstract class Variant
