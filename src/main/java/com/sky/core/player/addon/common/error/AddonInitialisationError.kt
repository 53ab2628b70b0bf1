package com.sky.core.player.addon.common.error

/** An add-on threw while it was being initialised; addonName and message are set by the caller. */
class AddonInitialisationError : AddonError(code = "ADDON_INITIALISATION_FAILED")
