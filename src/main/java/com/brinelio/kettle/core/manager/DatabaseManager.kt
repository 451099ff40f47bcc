package com.brinelio.kettle.core.manager

import android.content.Context
import androidx.room.Room
import com.brinelio.kettle.common.SingletonHolder
import com.brinelio.kettle.core.db.KettleDatabase
import com.brinelio.kettle.core.model.FailedCustomEventUpload
import com.brinelio.kettle.core.model.RawActivityEvent
import com.brinelio.kettle.core.model.SDKException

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

    fun saveException(from: String?, cause: String?, message: String?) {
        initializeDatabase().getJailEventDao().insert(SDKException(from, cause, message, System.currentTimeMillis()))
    }

    fun saveFailedUpload(jsonString: String, httpMethod: String, eventType: Int) {
        initializeDatabase().getLocationProfileDao().insertRecord(FailedCustomEventUpload(jsonString, httpMethod, eventType))
    }

    /** Raw activity events that lie within the two times. */
    fun getActivityEvents(startTime: Long, endTime: Long): List<RawActivityEvent> =
        initializeDatabase().getHomeWorkDao().getEndedBy(endTime).filter { it.startTime >= startTime }

    fun clearAll() = initializeDatabase().clearAllTables()
}
