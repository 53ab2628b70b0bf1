package app.errors

/** The listing must be opened again rather than shown: ListingViewModel answers it with NavigationRoute.Empty. */
class RefreshRequiredException(message: String? = null) : AppException(message, null)
