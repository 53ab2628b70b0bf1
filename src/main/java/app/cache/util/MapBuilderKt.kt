/*
 * Provides a shared top-level StateUpdateLambda value and a list extension that folds content
 * updates into one OnboardingCardUpdate.
 */
package app.cache.util

import app.announcement.AnnouncementDimensions
import app.common.StateUpdateLambda
import app.onboarding.OnboardingCardUpdate
import app.update.ContentUpdateLambda
import com.bumptech.glide.f_2
import compose.SaveableInit

val pageCache: StateUpdateLambda = f_2.u(SaveableInit(2))

fun List<ContentUpdateLambda>.toPairMap(): OnboardingCardUpdate {
    val builder = AnnouncementDimensions(1)
    // Pairs are added in list order, and an empty list builds with nothing added.
    for (item in this) {
        builder.add(item.key, item.value)
    }
    return builder.build()
}
