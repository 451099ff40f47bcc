/*
 * Response with travel plans split into earlier, main and later arrays, plus a nextCursor string.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TTravelPlansResponse extends TBaseResponse implements Serializable {
    public String nextCursor;
    public TTravelPlan[] TravelPlansEarlier;
    public TTravelPlan[] TravelPlans;
    public TTravelPlan[] TravelPlansLater;
}
