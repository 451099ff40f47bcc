/*
 * Three occupancy levels, each carrying a value equal to its own name; getEntries returns the
 * constants in declaration order, built once from values().
 */
package no.brirotra.planner.routeplanner.travelplans.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Occupancy {
   LOW("LOW"),
   MEDIUM("MEDIUM"),
   FULL("FULL");
   private final String value;
   private static final EnumEntries<Occupancy> $ENTRIES = EnumEntriesKt.enumEntries(values());

   Occupancy(String value) {
      this.value = value;
   }

   public final String getValue() {
      return this.value;
   }

   public static EnumEntries<Occupancy> getEntries() {
      return $ENTRIES;
   }
}
