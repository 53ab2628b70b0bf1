package com.calrara.streamsentrycore.config

/** One module of the StreamSentry configuration, as the auth manager is initialized with it. */
class Module
