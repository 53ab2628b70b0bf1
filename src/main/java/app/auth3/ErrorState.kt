/*
 * Status value that carries a failure; toString prints Error(error=...).
 */
package app.auth3

import app.storage.codec.ModifierExt

data class ErrorState(val error: Throwable) :
ModifierExt() {
    override fun toString(): String = "Error(error=$error)"
}
