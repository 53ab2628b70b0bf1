/*
 * The audio action type that analytics events carry; one constant.
 */
package app.media

import com.bumptech.glide.AudioActionType

enum class MediaCategory : AudioActionType {
    AUDIO,
}
