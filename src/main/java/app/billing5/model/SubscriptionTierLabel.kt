package app.billing5.model

import com.eltevio.android.core.model.billing.SubscriptionTier

/** Words the paywall shows for a tier and for a Play billing period ("P1W", "P1M", "P1Y"). */
object SubscriptionTierLabel {
    fun tierLabel(tier: SubscriptionTier): String = when (tier) {
        SubscriptionTier.MEMBER -> "Member"
        SubscriptionTier.FOUNDER -> "Founder"
        SubscriptionTier.UNKNOWN -> ""
    }

    /** "P7D" gives "7 days", "P1M" "1 month"; a period it can't read gives null. */
    fun durationLabel(period: String): String? {
        val match = Regex("P(\\d+)([DWMY])").matchEntire(period) ?: return null
        val count = match.groupValues[1].toInt()
        val unit = when (match.groupValues[2]) {
            "D" -> "day"
            "W" -> "week"
            "M" -> "month"
            else -> "year"
        }
        return if (count == 1) "$count $unit" else "$count ${unit}s"
    }
}
