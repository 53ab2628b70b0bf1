package network

import analytics.MidRepository

/** The visitor identity that Adobe hits carry: the marketing cloud id, reported as Omniture id. */
class VisitorIdentity(private val midRepository: MidRepository) {
    val omnitureId: String? get() = midRepository.mid
}
