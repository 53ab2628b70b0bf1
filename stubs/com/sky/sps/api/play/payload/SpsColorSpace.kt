// Stand-in for the playout client's colour space values (com.sky.sps), sent with a playout request.
package com.sky.sps.api.play.payload

enum class SpsColorSpace { SDR, HDR10, DOLBYVISION }
