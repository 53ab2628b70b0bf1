package com.cylara.features

import java.util.ArrayList

/**
 * List of tune-in entries that should not be cast.
 */
class TuneInNonCastableList : ArrayList<String>()
