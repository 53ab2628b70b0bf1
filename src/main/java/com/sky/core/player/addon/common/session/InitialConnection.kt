/*
 * Lists two connection kinds, each with a type string that matches its constant name.
 */
package com.sky.core.player.addon.common.session

enum class InitialConnection(val type : String) {
    MOBILE(type= "MOBILE"),
    WIFI(type = "WIFI")
}
