package error

import java.io.IOException

/** The device has no network connection. */
class NoConnectionException : IOException()
