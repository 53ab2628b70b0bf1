/*
 * Pairs a field name with a raw properties map to key the values handed to ObjectWriter. Equality
 * and hashing both use the name and the map, so descriptors can serve as map keys.
 */
package app.data.encoding;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
   public final String name;
   public final Map properties;

   public static FieldDescriptor of(String name) {
      // Uses the shared empty map, so a descriptor made here equals any other descriptor with the
      // same name and an empty map.
      return new FieldDescriptor(name, Collections.EMPTY_MAP);
   }

   @Override
   public final boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(!(o instanceof FieldDescriptor)) {
         return false;
      } else {
         FieldDescriptor that = (FieldDescriptor)o;
         String otherName = that.name;
         // A null name throws NullPointerException here and in hashCode.
         return this.name.equals(otherName) && this.properties.equals(that.properties);
      }
   }

   @Override
   public final int hashCode() {
      int result = this.name.hashCode();
      return result * 31 + this.properties.hashCode();
   }

   @Override
   public final String toString() {
      String result = this.name;
      // Prints only the map's values, not its keys.
      result = "FieldDescriptor{name=" + result + ", properties=" + this.properties.values() + "}";
      return result;
   }

   public FieldDescriptor(String name, Map properties) {
      this.name = name;
      // Stores the map reference as given, so later changes to that map alter equals and hashCode.
      this.properties = properties;
   }
}
