package com.brinelio.kettle.core.manager

import android.content.Context
import androidx.room.Room
import com.brinelio.kettle.common.SingletonHolder
import com.brinelio.kettle.core.bluetooth.beacon.BeaconPacket
import com.brinelio.kettle.core.db.KettleDatabase
import com.brinelio.kettle.core.model.BeaconEvent
import com.brinelio.kettle.core.model.FailedCustomEventUpload
import com.brinelio.kettle.core.model.HomeWork
import com.brinelio.kettle.core.model.LocationEvent
import com.brinelio.kettle.core.model.LocationProfile
import com.brinelio.kettle.core.model.RawActivityEvent
import com.brinelio.kettle.core.model.SDKException
import com.brinelio.kettle.core.model.TelemetryEvent
import com.brinelio.kettle.core.observer.EddystoneTelemetryCache

/** Opens the SDK's Room database and holds the writes the other parts make to it. */
class DatabaseManager private constructor(private val context: Context) {
    companion object : SingletonHolder<DatabaseManager, Context>(::DatabaseManager)

    @Volatile
    private var database: KettleDatabase? = null

    /** Version upgrades without a migration start from an empty database. */
    fun initializeDatabase(): KettleDatabase = database ?: synchronized(this) {
        database ?: Room.databaseBuilder(context, KettleDatabase::class.java, "kettle-database")
            .fallbackToDestructiveMigration()
            .build()
            .also { database = it }
    }

    /** Keeps a beacon sighting with the beacon's latest telemetry; packets without major and minor are dropped. */
    fun saveBeacon(beaconPacket: BeaconPacket) {
        val event = BeaconEvent.fromBeaconPacket(beaconPacket) ?: return
        event.telemetry = TelemetryEvent.fromRecord(EddystoneTelemetryCache.getInstance().getTelemetry(beaconPacket))
        initializeDatabase().getBeaconEventDao().insertBeaconEvent(event)
    }

    fun saveLocation(event: LocationEvent) {
        initializeDatabase().getLocationEventDao().insert(event)
    }

    /** The latest home or work stay replaces the one kept before it for that type. */
    fun saveHomeWork(homeWork: HomeWork) {
        initializeDatabase().getHomeWorkDao().run {
            deleteByType(homeWork.type)
            insert(homeWork)
        }
    }

    fun saveLocationProfile(profile: LocationProfile) {
        initializeDatabase().getLocationProfileDao().insert(profile)
    }

    fun saveActivityEvent(event: RawActivityEvent) {
        initializeDatabase().getRawActivityEventDao().insert(event)
    }

    fun saveException(from: String?, cause: String?, message: String?) {
        initializeDatabase().getSdkExceptionDao().insert(SDKException(from, cause, message, System.currentTimeMillis()))
    }

    fun saveFailedUpload(jsonString: String, httpMethod: String, eventType: Int) {
        initializeDatabase().getFailedCustomEventUploadDao().insertRecord(FailedCustomEventUpload(jsonString, httpMethod, eventType))
    }

    /** Raw activity events that lie within the two times. */
    fun getActivityEvents(startTime: Long, endTime: Long): List<RawActivityEvent> =
        initializeDatabase().getRawActivityEventDao().getEndedBy(endTime).filter { it.startTime >= startTime }

    fun clearAll() = initializeDatabase().clearAllTables()
}
