/*
 * Event data that adds a duration to what its parent class reports. The constructor passes null
 * for the parent's third argument, and i() returns the parent's map, made mutable, with the
 * duration added under the key "duration".
 */
package app.consent6;

import collections.Collections2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

public final class DurationEventData extends com.lansano.otpublishers.headless.UI.TVUI.datautils.d_2 {
   public final int duration;

   public DurationEventData(
      final ArrayList list,
      final String name,
      final ArrayList extraList,
      final String firstValue,
      final String secondValue,
      final Calendar calendar,
      final int duration
   ) {
      super(list, name, (String)null, extraList, firstValue, secondValue, calendar);
      this.duration = duration;
   }

   @Override
   public final Map i() {
      Map map = Collections2.toMutableMap(super.i());
      // put replaces any value the parent already stored under "duration", and the int is boxed to
      // an Integer.
      map.put("duration", this.duration);
      return map;
   }
}
