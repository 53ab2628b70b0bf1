// Stand-in for the playout client's video format caps (com.sky.sps), sent with a playout request.
package com.sky.sps.api.play.payload

enum class SpsMaxVideoFormat { SD, HD, UHD }
