package com.comcast.helio.api

import android.view.View
import android.widget.FrameLayout

/** Gives the engine the views it renders into: the main video, an optional ad video and subtitles. */
interface HelioVideoViewProvider {
    fun provideMainContentView(): View

    fun provideAdContentView(): View?

    fun provideSubtitleViewContainer(): FrameLayout
}
