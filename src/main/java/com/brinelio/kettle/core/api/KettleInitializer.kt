/*
 * Runs the SDK's startup sequence from a ContentProvider's onCreate, which Android calls when the
 * app process starts, before Application.onCreate. The data methods are stubs. onCreate works in a
 * fixed order: WorkManager, then KettleApi, then configuration and database, then an optional
 * upload. If collection was already started, onCreate may also reset collection.
 */
package com.brinelio.kettle.core.api

import com.brinelio.kettle.common.logging.Logger

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

import androidx.work.Configuration
import androidx.work.WorkManager

import com.brinelio.kettle.core.manager.ConfigManager
import com.brinelio.kettle.core.manager.DatabaseManager
import com.brinelio.kettle.core.manager.Geofencer
import com.brinelio.kettle.core.manager.MotionManager
import com.brinelio.kettle.core.manager.ScheduleManager
import com.brinelio.kettle.core.manager.WorkScheduler
import com.brinelio.kettle.core.manager.compatibility.SignificantMotionManager
import com.brinelio.kettle.core.model.ConsentType

/** Initializes all internal components on app startup. */
internal class KettleInitializer : ContentProvider() {
    /**
     * Every data operation is a stub: query, getType and insert return null, and delete and update
     * report zero rows.
     */
    override fun query(
        uri: Uri,
        projection: Array<String?>?,
        selection: String?,
        selectionArgs: Array<String?>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }


    override fun getType(uri: Uri): String? {
        return null
    }


    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }


    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String?>?): Int {
        return 0
    }


    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String?>?
    ): Int {
        return 0
    }


    override fun onCreate(): Boolean {
        // Without a context nothing is initialized. The error is logged and true is still
        // returned, so the provider counts as created.
        val context = this.context?.applicationContext ?: run {
            Logger.lerror(
                "KettleInit", "Failed to initialize Kettle Apricot (1.0.1). Error -0001.", emptyArray(), false
            )
            return true
        }

        // initialize WorkManager with a default configuration
        WorkManager.initialize(context, Configuration.Builder().build())
        // KettleApi is initialized with the application context and prepared before the managers
        // below are used.
        KettleApi.initialize(context)
        KettleApi.prepare()

        // The API key is loaded before the database and the configuration update. uploadOnLaunch
        // is read only after that update.
        ConfigManager.get().loadApiKey()
        DatabaseManager.get().initializeDatabase()
        ConfigManager.get().updateConfiguration()
        if (ConfigManager.get().configuration.upload.uploadOnLaunch) WorkScheduler.get().scheduleDataUpload()

        MotionManager.get().isActive
        Geofencer.get().isAvailable

        Logger.linfo("KettleInit", "Initialized Kettle Apricot (1.0.1)", emptyArray(), false)
        Logger.ldebug("KettleInit", "Installation identifier: ${KettleApi.identifier()}", emptyArray(), false)


        if (KettleApi.isStarted()) {
            if (ScheduleManager.get().shouldBeAwake()) {
                // Only when restartSdkIfNeeded returns false is collection switched off
                // permanently and a restarting refresh requested.
                if (!ScheduleManager.get().restartSdkIfNeeded()) {
                    KettleApi.setCollecting(collecting = false, temporarilyOnly = false)
                    KettleApi.refresh(force = false, restart = true)

                    // With both MOTION and BLUETOOTH consent, significant-motion updates are
                    // requested and then released at once. Exceptions from either call are
                    // swallowed.
                    if (ConsentType.MOTION.isEnabled && ConsentType.BLUETOOTH.isEnabled) {
                        try {
                            SignificantMotionManager.get().requestUpdates()
                        } catch (ignore: Exception) { }
                        try {
                            SignificantMotionManager.get().release()
                        } catch (ignore: Exception) { }
                    }
                }
            }
        }

        return true
    }
}
