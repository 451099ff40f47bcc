/*
 * Binds travel plans to the two row views of the travel plan list and reads back what they show.
 * One test takes the first plan found for a fixed pair of places and compares the route view's
 * visible texts with that plan's line numbers, and the type view's child count with its step
 * count. The other builds a four-ride plan by hand to check how the route view cuts off after
 * three lines. shownTexts turns a route view into the texts of its visible children.
 */
package no.brirotra.planner.routeplanner.travelplans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import no.brirotra.planner.TestBrirotraApplication;
import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlanTimeType;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStep;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStepType;

/** The older travel plan list's row views, bound to plans of the stand-in's travel search. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrirotraApplication.class)
public class TravelPlanRowViewsTest {
    /**
     * A created and resumed activity gives the views a context with a theme.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds a place whose identifier and description are both the given name, at the given
     * coordinates.
     */
    private static Place place(String name, double lat, double lon) {
        Place place = new Place(name);
        place.description = name;
        place.setLatitude(lat);
        place.setLongitude(lon);
        return place;
    }

    @Test
    public void aRowShowsTheLineNumbersAndOneIconAStepOfAFoundPlan() {
        // The search is called directly and returns a list, and the test uses its first plan.
        List<TravelPlan> plans = new TravelPlanSearcher().planRoute(place("Nordhaug", 60.4301, 5.3301),
                place("Skogvegen", 60.3301, 5.3001), new Date(), TravelPlanTimeType.DEPARTURE);
        TravelPlan plan = plans.get(0);
        List<String> lines = new ArrayList<>();
        // Collects the public line identifiers of the ride steps in travel order, leaving out
        // walks and other step types.
        for (TravelStep step : plan.travelSteps) {
            if (step.type == TravelStepType.ROUTE) lines.add(step.routeDirection.publicIdentifier);
        }

        TravelPlanRoutesView routes = new TravelPlanRoutesView(activity);
        routes.bind(plan);
        // The route view shows at most three lines, and Math.min keeps subList in range for
        // shorter plans: two rides give subList(0, 2), five give subList(0, 3).
        assertEquals(lines.subList(0, Math.min(3, lines.size())), shownTexts(routes));

        TravelPlanItemTypesView types = new TravelPlanItemTypesView(activity, null);
        types.bind(plan);
        // The type view has one child per step, plus one more when any step carries a message; for
        // example, four steps with one message give five children.
        int alert = plan.travelSteps.stream().anyMatch(step -> step.message != null) ? 1 : 0;
        assertEquals(plan.travelSteps.size() + alert, types.getChildCount());
    }

    @Test
    public void pastThreeLinesAnEllipsisStandsForTheRest() {
        // Only the step types and line identifiers are filled in, which is all the route view
        // reads here.
        TravelPlan plan = new TravelPlan();
        plan.travelSteps = new ArrayList<>();
        for (String line : new String[] {"1", "2", "3", "4"}) {
            TravelStep step = new TravelStep();
            step.type = TravelStepType.ROUTE;
            step.routeDirection = new no.brirotra.planner.stopgroups.domain.RouteDirection();
            step.routeDirection.publicIdentifier = line;
            plan.travelSteps.add(step);
        }
        TravelPlanRoutesView routes = new TravelPlanRoutesView(activity);
        routes.bind(plan);
        List<String> shown = shownTexts(routes);
        // The fourth line is not shown, and an ellipsis takes its place.
        assertEquals(List.of("1", "2", "3", "…"), shown);
        assertTrue(routes.getChildAt(3).getVisibility() == View.VISIBLE);
    }

    /**
     * Hidden children are skipped, so views the route view keeps but sets to hidden do not count.
     * Every child is cast to TextView, so a child of another type would throw.
     */
    private static List<String> shownTexts(TravelPlanRoutesView routes) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < routes.getChildCount(); i++) {
            View child = routes.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) shown.add(((TextView) child).getText().toString());
        }
        return shown;
    }
}
