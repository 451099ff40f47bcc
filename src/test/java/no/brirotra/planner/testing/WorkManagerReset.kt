package no.brirotra.planner.testing

import androidx.work.impl.WorkManagerImpl

/**
 * WorkManager's singleton outlives a Robolectric test and stays bound to that test's application;
 * a new process starts without one. Lets go of both the default instance and the delegate.
 */
fun resetWorkManager() {
    WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    WorkManagerImpl.setDelegate(null)
}
