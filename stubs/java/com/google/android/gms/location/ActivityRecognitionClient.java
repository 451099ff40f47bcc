// Stand-in for Google Play services' com.google.android.gms.location.ActivityRecognitionClient, whose
// activity recognition can't run here. It keeps the PendingIntents registered for transitions; the
// start and tests feed transitions with pushTransitions, which sends them to each one as the
// service does (an ActivityTransitionResult in the intent).
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ActivityRecognitionClient {
    private static final Set<PendingIntent> registered = Collections.synchronizedSet(new LinkedHashSet<>());
    private final Context context;

    ActivityRecognitionClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Sends the transitions to every registered PendingIntent. */
    public static void pushTransitions(Context context, List<ActivityTransitionEvent> events) throws PendingIntent.CanceledException {
        List<PendingIntent> targets;
        synchronized (registered) {
            targets = new ArrayList<>(registered);
        }
        for (PendingIntent target : targets) {
            Intent result = new Intent().putExtra(ActivityTransitionResult.EXTRA, new ActivityTransitionResult(events));
            target.send(context, 0, result);
        }
    }

    public Task<Void> requestActivityTransitionUpdates(ActivityTransitionRequest request, PendingIntent pendingIntent) {
        registered.add(pendingIntent);
        return Tasks.forResult(null);
    }

    public Task<Void> removeActivityTransitionUpdates(PendingIntent pendingIntent) {
        registered.remove(pendingIntent);
        return Tasks.forResult(null);
    }
}
