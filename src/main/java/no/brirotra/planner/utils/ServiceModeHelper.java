/*
 * Maps ServiceMode values to spoken names and drawable icons for single modes and for arrays of
 * modes. The array versions build on the single-mode versions.
 */
package no.brirotra.planner.utils;

import android.content.Context;

import androidx.annotation.DrawableRes;

import no.brirotra.planner.R;
import no.brirotra.planner.stopgroups.domain.ServiceMode;

public class ServiceModeHelper {

  public static String getDescriptionForServiceMode(Context context, ServiceMode[] serviceModes) {
    // The result starts with three spaces and each name is followed by three more, so [BUS, TRAIN]
    // gives "   <bus>   <train>   ". A null or empty array gives three spaces.
    String completeDescription = "   ";
    if (serviceModes != null && serviceModes.length > 0) {
      for (int i = 0; i < serviceModes.length; i++) {
        completeDescription += getDescriptionForServiceMode(context, serviceModes[i]) + "   ";
      }
    }
    return completeDescription;
  }

  @DrawableRes
  public static int getIconResForServiceMode(ServiceMode[] serviceModes) {
    if (null != serviceModes && serviceModes.length > 0) {
      // Only the first mode in the array picks the icon; later modes are ignored.
      return getIconResForServiceMode(serviceModes[0]);
    } else {
      return R.drawable.ic_walking;
    }
  }

  @DrawableRes public static int getIconResForServiceMode(ServiceMode serviceMode) {
    // Any mode without a case below, and null, keeps the walking icon.
    int iconRes = R.drawable.ic_walking;

    if (null != serviceMode) {
      switch (serviceMode) {
        case BOAT:
          iconRes = R.drawable.ic_boat_mode;
          break;
        case FERRY:
          iconRes = R.drawable.ic_ferry;
          break;
        case TRAIN:
          iconRes = R.drawable.ic_train;
          break;
        case LIFT:
          iconRes = R.drawable.ic_lift;
          break;
        case LIGHT_RAIL:
          iconRes = R.drawable.ic_tram;
          break;
      }
    }
    return iconRes;
  }

  public static String getDescriptionForServiceMode(Context context, ServiceMode serviceMode) {
    // Null or any mode without a case below gives an empty string. BUS and EXPRESS share the same
    // bus text.
    String routeDescription = "";
    if (null != serviceMode) {

      switch (serviceMode) {
        case BOAT:
          routeDescription = context.getString(R.string.boat_name);
          break;
        case BUS:
        case EXPRESS:
          routeDescription = context.getString(R.string.bus);
          break;
        case FERRY:
          routeDescription = context.getString(R.string.ferry_name);
          break;
        case AIRPORT_BUS:
          routeDescription = context.getString(R.string.airport_bus);
          break;
        case TRAIN:
          routeDescription = context.getString(R.string.train);
          break;
        case LIFT:
          routeDescription = context.getString(R.string.funicular);
          break;
        case LIGHT_RAIL:
          routeDescription = context.getString(R.string.tram);
          break;
      }
    }
    return routeDescription;
  }
}
