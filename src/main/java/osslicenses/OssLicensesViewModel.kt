/*
 * Exposes a license loader and a SavedStateHandle; the class adds no logic itself.
 */
package osslicenses

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import app.license.OssLicenseLoader

class OssLicensesViewModel(
    val ossLicensesRepository: OssLicenseLoader,
    val savedStateHandle: SavedStateHandle,
) : ViewModel()
