/*
 * Wraps one cause, or records two failures as suppressed, with the second also set as the cause.
 */
package app.errors

class ChainedException: AppException {
    constructor(message: String, t: Throwable? = null): super(message, t)
    constructor(t1: Throwable?, t2: Throwable?): super("multiple exceptions happened", t2) {
        t1?.let { addSuppressed(t1) }
        t2?.let { addSuppressed(t2) }
    }
}
