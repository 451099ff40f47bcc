/*
 * Builds an in-memory PinchDatabase that allows main-thread queries. It writes one location, one
 * beacon event tied to that location and one SDK exception, then checks which of them
 * clearAllEntries removes.
 */
package com.wellaza.pinch.core.db

import android.app.Application
import androidx.room.Room
import com.brinelio.kettle.core.model.BeaconEvent
import com.brinelio.kettle.core.model.LocationEvent
import com.brinelio.kettle.core.model.SDKException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The pinch tables are read and written through the kettle core's DAOs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinchDatabaseTest {
    @Test
    fun clearingEmptiesLocationsAndExceptionsButKeepsBeaconEvents() {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PinchDatabase::class.java)
            .allowMainThreadQueries().build()
        val location = LocationEvent(59.91, 10.75, 5f, null, 1_700_000_000_000, 3)
        db.locationEventDao.insert(location)
        // The beacon event refers to the location inserted above, and it is still returned for
        // provider "DATABASE" after the clear.
        db.beaconEventDao.insertBeaconEvent(BeaconEvent("55FF336E-DF4B-46C5-A49D-7403A537A108", 1, 2, "AA:BB", -70, 1_700_000_000_000, location = location))
        db.sdkExceptionDao.insert(SDKException("NetworkManager", "timeout", "no answer", 1_700_000_000_000))
        // Reading back a row equal to the inserted location shows the DAO stores and returns it
        // whole.
        assertEquals(listOf(location), db.locationEventDao.all)

        db.clearAllEntries()

        assertEquals(emptyList<LocationEvent>(), db.locationEventDao.all)
        assertEquals(emptyList<SDKException>(), db.sdkExceptionDao.all)
        assertEquals(1, db.beaconEventDao.getBeaconEventsByProvider("DATABASE").size)
        // Closing releases the in-memory database, and its data goes with it.
        db.close()
    }
}
