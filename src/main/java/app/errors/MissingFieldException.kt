/*
 * Builds its message from the key, naming the field only when one is given.
 */
package app.errors

class MissingFieldException (key: String, field:String?) : AppException(
    if(field == null)"Object '$key' not found"
    else "Object '$key' has no field named '$field'",
    null
)
