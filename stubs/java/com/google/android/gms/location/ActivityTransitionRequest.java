// Stand-in for Google Play services' com.google.android.gms.location.ActivityTransitionRequest.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public class ActivityTransitionRequest {
    private final List<ActivityTransition> transitions;

    /**
     * Keeps duplicate transitions, which Play services rejects.
     */
    public ActivityTransitionRequest(List<ActivityTransition> transitions) {
        this.transitions = new ArrayList<>(transitions);
    }

    public List<ActivityTransition> getTransitions() {
        return transitions;
    }
}
