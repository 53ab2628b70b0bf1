package com.sky.core.player.sdk.common

/**
 * An enum representation of the states that correspond to the types of media content being played during the session.
 */
enum class AdStateCode(val code : Int){
    /**
     * Codes are explicit, so reordering entries does not change them.
     */
    MainContent(0), Advert(1), PreAdBreak(2), PostAdBreak(3)
}
