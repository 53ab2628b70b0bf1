package com.cylara.adapters.component

import java.util.Locale

/** A video's duration as its eyebrow shows it: the text served ("1:05"), or LIVE for a live stream. */
fun getFormattedDuration(duration: String?): String =
    if (duration?.lowercase(Locale.US) == "live") "LIVE" else duration.orEmpty()
