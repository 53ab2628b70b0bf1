/*
 * Holds a VelledexHolder alongside two shared timeouts, set once when the class loads: 35 seconds
 * for fetching and 15 minutes for the cache.
 */
package app.consent6;

import time.DurationSupport;
import time.Durations;
import time.TimeUnitType;

public final class VelledexConfig {
   public static final long cacheTimeout;
   public static final long fetchTimeout;
   public final VelledexHolder config;

   static {
      int scale = DurationSupport.DEFAULT_SCALE;
      // Both values come from Durations.of, so their unit is whatever that method returns, and
      // they are the same for every instance.
      fetchTimeout = Durations.of(35, TimeUnitType.SECONDS);
      cacheTimeout = Durations.of(15, TimeUnitType.MINUTES);
   }

   public VelledexConfig(VelledexHolder config) {
      this.config = config;
   }
}
