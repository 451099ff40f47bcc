// Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase is not served by Maven Central). Only the
// members the app calls: one instance id per process, and a messaging token made from it. There is no
// Firebase back end here, so the token is issued locally and the task has already succeeded.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String id = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(new InstanceIdResult("token-" + id));
    }
}
