/*
 * Maps a ServiceMode to drawable ids in three sizes and to four yes/no groupings. Every method
 * groups AIRPORT_BUS, EXPRESS and BUS as bus, and BOAT and FERRY as boat. LIGHT_RAIL is grouped as
 * tram or rail, and TRAIN stands alone. A null mode gives -1 for icons and false for the checks.
 */
package no.brirotra.planner.utils;

import no.brirotra.planner.R;
import no.brirotra.planner.stopgroups.domain.ServiceMode;

public class ServiceModeIconResolver {

    public static int getTravelPlanIconResource(ServiceMode serviceMode) {
        // -1 is returned for null and for any mode not listed in the switch, so callers must check
        // it before using it as a resource id.
        int ret = -1;

        if (serviceMode == null) {
            return ret;
        }

        switch (serviceMode) {
            // The three bus variants share one icon; for example, EXPRESS gives ic_route_bus.
            case AIRPORT_BUS:
            case EXPRESS:
            case BUS:
                ret = R.drawable.ic_route_bus;
                break;
            case BOAT:
            case FERRY:
                ret = R.drawable.ic_route_boat;
                break;
            case LIGHT_RAIL:
                ret = R.drawable.ic_route_tram;
                break;
            case TRAIN:
                ret = R.drawable.ic_route_train;
                break;
        }

        return ret;
    }

    /**
     * Same grouping as getTravelPlanIconResource, using the large drawables and the same -1
     * default.
     */
    public static int getLargeIconResource(ServiceMode serviceMode) {
        int ret = -1;

        if (serviceMode == null) {
            return ret;
        }

        switch (serviceMode) {
            case AIRPORT_BUS:
            case EXPRESS:
            case BUS:
                ret = R.drawable.ic_bus_large_nopadding;
                break;
            case BOAT:
            case FERRY:
                ret = R.drawable.ic_boat_large;
                break;
            case LIGHT_RAIL:
                ret = R.drawable.ic_tram_large;
                break;
            case TRAIN:
                ret = R.drawable.ic_train_large;
                break;
        }

        return ret;
    }

    /**
     * Same grouping again, using the small drawables.
     */
    public static int getSmallIconResource(ServiceMode serviceMode) {
        int ret = -1;

        if (serviceMode == null) {
            return ret;
        }

        switch (serviceMode) {
            case AIRPORT_BUS:
            case EXPRESS:
            case BUS:
                ret = R.drawable.ic_bus_small;
                break;
            case BOAT:
            case FERRY:
                ret = R.drawable.ic_boat_small;
                break;
            case LIGHT_RAIL:
                ret = R.drawable.ic_tram_small;
                break;
            case TRAIN:
                ret = R.drawable.ic_train_small;
                break;
        }

        return ret;
    }

    /**
     * True for AIRPORT_BUS, EXPRESS and BUS; every other mode keeps the false default.
     */
    public static boolean isCollapsedToBusType(ServiceMode serviceMode) {
        boolean ret = false;

        if (serviceMode == null) {
            return ret;
        }

        switch (serviceMode) {
            case AIRPORT_BUS:
            case EXPRESS:
            case BUS:
                ret = true;
                break;
        }

        return ret;
    }

    /**
     * Only LIGHT_RAIL counts as rail; TRAIN is reported by isCollapsedToTrainType instead.
     */
    public static boolean isCollapsedToRailType(ServiceMode serviceMode) {
        boolean ret = false;

        if (serviceMode == null) {
            return ret;
        }

        switch (serviceMode) {
            case LIGHT_RAIL:
                ret = true;
                break;
            case AIRPORT_BUS:
            case BOAT:
            case BUS:
            case EXPRESS:
            case FERRY:
            case TRAIN:
                ret = false;
                break;
        }

        return ret;
    }

    /**
     * True only for TRAIN; the other listed modes set false explicitly, matching the default.
     */
    public static boolean isCollapsedToTrainType(ServiceMode serviceMode) {
        boolean ret = false;

        if (serviceMode == null) {
            return ret;
        }

        switch (serviceMode) {
            case TRAIN:
                ret = true;
                break;
            case AIRPORT_BUS:
            case BOAT:
            case BUS:
            case EXPRESS:
            case FERRY:
            case LIGHT_RAIL:
                ret = false;
                break;
        }

        return ret;
    }

    /**
     * True for BOAT and FERRY; any other mode returns false.
     */
    public static boolean isCollapsedToBoatType(ServiceMode serviceMode) {
        boolean ret = false;

        if (serviceMode == null) {
            return ret;
        }

        switch (serviceMode) {
            case BOAT:
            case FERRY:
                ret = true;
                break;
        }

        return ret;
    }
}
