/*
 * Sorts ServiceMode values into four broad families: boat (BOAT, FERRY), bus (BUS, EXPRESS,
 * AIRPORT_BUS), light rail (LIGHT_RAIL) and train (TRAIN). Each check returns false for null and
 * for every mode outside its family. The families do not overlap, so a mode passes at most one
 * check and callers can test them in any order.
 */
package no.brirotra.planner.utils;

import no.brirotra.planner.stopgroups.domain.ServiceMode;

public class ServiceModeTypeResolver {
  public static boolean isCollapsedToBoatType(ServiceMode serviceMode) {
    if(serviceMode == null)
      return false;

    switch (serviceMode) {
      case BOAT:
      case FERRY:
        return true;
      default:
        return false;
    }
  }

  public static boolean isCollapsedToBusType(ServiceMode serviceMode) {
    if(serviceMode == null)
      return false;

    switch (serviceMode) {
      case BUS:
      case EXPRESS:
      case AIRPORT_BUS:
        return true;
      default:
        return false;
    }
  }

  public static boolean isCollapsedToRailType(ServiceMode serviceMode) {
    if(serviceMode == null)
      return false;

    switch (serviceMode) {
      case LIGHT_RAIL:
        return true;
      default:
        return false;
    }
  }

  public static boolean isCollapsedToTrainType(ServiceMode serviceMode) {
    if(serviceMode == null)
      return false;

    switch (serviceMode) {
      case TRAIN:
        return true;
      default:
        return false;
    }
  }
}
