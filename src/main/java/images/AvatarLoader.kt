package images

import comments2.ProfileTab
import java.util.UUID

/** The user whose profile a comment event opens, and on which tab (the profile or the user's feed). */
class AvatarLoader(val userUUID: UUID, val profileTab: ProfileTab = ProfileTab.profile)
