package app.billing5

import app.storage.codec.ModifierExt

/** Products are being loaded or a purchase is being verified. */
data object CardRotationBlock : ModifierExt()

/** Nothing is in progress; set back after a failed purchase step. */
data object Idle : ModifierExt()

/** Products are shown but no offer could be loaded for them yet. */
data object CardFaceContent : ModifierExt()

/** The offers are loaded and shown. */
data object CardContentLambda : ModifierExt()
