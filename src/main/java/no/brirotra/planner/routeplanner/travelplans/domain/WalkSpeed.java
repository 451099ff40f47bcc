/*
 * Walking speeds, each with an apiName string that is the lower-case form of its name, such as
 * slow for SLOW; getEntries lists the constants in declaration order.
 */
package no.brirotra.planner.routeplanner.travelplans.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WalkSpeed {
   SLOW("slow"),
   NORMAL("normal"),
   FAST("fast");
   private final String apiName;
   private static final EnumEntries<WalkSpeed> $ENTRIES = EnumEntriesKt.enumEntries(values());

   WalkSpeed(String apiName) {
      this.apiName = apiName;
   }

   public final String getApiName() {
      return this.apiName;
   }

   public static EnumEntries<WalkSpeed> getEntries() {
      return $ENTRIES;
   }
}
