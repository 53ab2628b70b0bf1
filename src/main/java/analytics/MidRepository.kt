package analytics

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The Adobe marketing cloud id (MID) once Adobe has given one; null before that or when fetching
 * failed.
 */
class MidRepository {
    val adobeMid = MutableStateFlow<String?>(null)

    val mid: String? get() = adobeMid.value

    fun setMid(mid: String?) {
        adobeMid.value = mid
    }
}
