// Stand-in for the Harmonic ad tracking SDK's ExoPlayer adapter: wraps the player the tracker would follow.
package com.vl.talrebex.playersdk.harmonic

import androidx.media3.exoplayer.ExoPlayer

class ExoPlayerAdapter(val player: ExoPlayer)
