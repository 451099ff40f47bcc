/*
 * Keeps one in-memory list of parkings that is backed by a JSON file. The first getInstance call
 * builds the cache, and the constructor starts a background read of the file on the IO dispatcher.
 * setParkings replaces the list at once and then writes it to the file. The _parkingsSet flag is
 * checked and set under the same lock, so a file read that finishes late cannot overwrite data
 * already given to setParkings. Until one of the two has happened, getAll returns an empty list.
 */
package no.brirotra.planner.parkings.storage

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.brirotra.planner.parkings.domain.Parking
import no.brirotra.planner.parkings.domain.toDomain
import no.brirotra.planner.parkings.domain.toStored
import no.brirotra.planner.utils.LogInternal

class ParkingCache {
    companion object {
        private var INSTANCE: ParkingCache? = null

        /**
         * Only the context from the first call is used; later calls return the existing instance
         * and ignore their argument.
         */
        fun getInstance(context: Context): ParkingCache {
            if (null == INSTANCE) {
                INSTANCE = ParkingCache(context)
            }

            return INSTANCE!!
        }
    }

    @Volatile
    private var _parkings: List<Parking>? = null
    private var _parkingsSet = false

    private val dao: ParkingStoreFileDao
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    private constructor(context: Context) {
        // Uses the application context, so the process-wide cache holds no shorter-lived context.
        this.dao = ParkingStoreFileDao(context.applicationContext)

        getDataFromDaoIfNecessary()
    }

    private fun getDataFromDaoIfNecessary() {
        // At construction _parkings is still null, so this always launches the file read.
        if (null == _parkings || _parkings!!.isEmpty()) {
            scope.launch { refreshDataFromStore() }
        }
    }

    private fun refreshDataFromStore() {
        val log = LogInternal()
        log.d("Reading parking cache from file")

        val time = System.currentTimeMillis()
        val stored = this.dao.all

        val loaded = stored.toDomain()
        synchronized(this) {
            // If setParkings ran while the file was being read, its newer data wins and the loaded
            // list is dropped.
            if (!_parkingsSet) {
                this._parkings = loaded
            }
        }

        val delta = System.currentTimeMillis() - time
        // The logged size can belong to data from setParkings rather than the list just loaded.
        log.d("Done reading parking cache, time: $delta ms, size ${this._parkings?.size}")
    }

    /**
     * A null list stays null in memory, so getAll returns empty, and an empty list is saved to the
     * file. The save runs on the caller's thread.
     */
    fun setParkings(parkings: List<Parking>?) {
        synchronized(this) {
            _parkings = parkings
            _parkingsSet = true
        }

        val stored = parkings?.toStored() ?: listOf()

        dao.save(stored)
    }

    fun getAll(): List<Parking> {
        return _parkings ?: listOf()
    }
}
