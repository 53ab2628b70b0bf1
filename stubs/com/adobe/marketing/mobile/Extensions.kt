// Stand-in for the Adobe Mobile SDK's Signal, UserProfile and Assurance extensions (not served): registered by class only.
package com.adobe.marketing.mobile

object Signal {
    @JvmField val EXTENSION: Class<*> = Signal::class.java
}

object UserProfile {
    @JvmField val EXTENSION: Class<*> = UserProfile::class.java
}

object Assurance {
    @JvmField val EXTENSION: Class<*> = Assurance::class.java
}
