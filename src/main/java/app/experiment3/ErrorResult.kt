/*
 * Wraps an Exception in a data class that extends D1_2.
 */
package app.experiment3

import com.google.android.gms.internal.measurement.D1_2

internal data class Error(val error : Exception): D1_2()
