/*
 * An IllegalStateException tagged with an integer kind that each constructor sets: 3 for a bad
 * response, 5 with no arguments, and otherwise the caller's number.
 */
package network.error

import app.pipeline.HttpResponseBase

open class ResponseException : IllegalStateException {
  val kind: Int

  constructor(response: HttpResponseBase, cachedResponseText: String) : super(
    "Bad response: $response. Text: \"$cachedResponseText\"") {
    this.kind = 3
  }

  constructor(message: String?, number: Int) : super(message) {
    this.kind = number
  }

  constructor(number: Int, message: String?, throwable: Throwable?) : super(message, throwable) {
    this.kind = number
  }

  constructor() : super() {
    this.kind = 5
  }

  override val cause: Throwable?
    get() {
      when (this.kind) {
        // Kind 2 reports no cause, even when the three-argument constructor was given one.
        2 -> return null
        else -> return super.cause
      }
    }

  companion object {
    const val DEFAULT_KIND = 0
  }
}
