/*
 * Exception built from a formatted message, a plain message, a cause, or both; the Int id is
 * dropped.
 */
package app.views

open class ViewException : Exception {
    constructor(message:String,vararg args:Any?) : super( String.format(message, *args))
    constructor(message:String,id:Int):super(message)
    constructor(message:String):super(message)
    constructor(message: String, cause: Throwable?) : super(message, cause)
    constructor(cause: Throwable) : super(cause)
}
