package com.brinelio.kettle.sdk

import no.brirotra.planner.testing.resetKettleSingletons
import no.brirotra.planner.testing.resetWorkManager
import com.brinelio.kettle.core.api.KettleInitializer
import org.robolectric.Robolectric

/**
 * Starts the SDK as a new process does, through its provider (Robolectric creates no manifest
 * provider by itself). WorkManager's singleton outlives a Robolectric test, so it is let go first.
 * By default nothing listens at the back-end address: the configuration fetch fails locally.
 */
fun startKettleSdk(backend: String = "http://127.0.0.1:9") {
    System.setProperty("kettle.backend.url", backend)
    resetWorkManager()
    resetKettleSingletons()
    Robolectric.setupContentProvider(KettleInitializer::class.java, "no.brirotra.planner.kettle-initializer")
}
