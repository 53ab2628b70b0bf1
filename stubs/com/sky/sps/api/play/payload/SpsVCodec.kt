// Stand-in for the playout client's video codec values (com.sky.sps), sent with a playout request.
package com.sky.sps.api.play.payload

enum class SpsVCodec { H264, H265 }
