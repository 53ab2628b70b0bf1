/*
 * An IOException that also carries an integer code with its message.
 */
package app.experiment3

import java.io.IOException

internal class CodedIOException(val code: Int, message: String): IOException(message)
