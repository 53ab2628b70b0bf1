package amplitudeevents

/** The properties of an Amplitude "Screen view" event. */
data class ScreenViewProperties(val properties: Map<String, Any?>)
