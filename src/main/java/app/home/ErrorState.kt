package app.home

/**
 * Error state holding the failure cause
 */
data class ErrorState(val throwable: Throwable) : HomeState {
	/**
	 * Prints the throwable's toString, not its stack trace.
	 */
	override fun toString(): String = "Error(throwable=$throwable)"
}
