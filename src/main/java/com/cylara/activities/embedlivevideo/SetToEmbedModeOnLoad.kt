/*
 * A two-valued yes or no setting written as an enum.
 */
package com.cylara.activities.embedlivevideo

enum class SetToEmbedModeOnLoad {
    TRUE,
    FALSE
}
