package com.comcast.helio.subscription

/** Base of everything the engine reports to its subscribers. */
abstract class Event
